CREATE TABLE activity_info (
    activity_id VARCHAR(64),
    school_id VARCHAR(64),
    title VARCHAR(255),
    pic VARCHAR(255),
    banner_pic VARCHAR(255),
    start_time BIGINT,
    end_time BIGINT,
    status INT
);

CREATE TABLE activity_school (
    activity_id VARCHAR(64),
    school_id VARCHAR(64),
    start_time BIGINT,
    status INT
);

CREATE TABLE activity_for_web (
    id INT,
    brand VARCHAR(64),
    title VARCHAR(255)
);

CREATE TABLE news_topic (
    id INT,
    name VARCHAR(255),
    status INT
);

CREATE TABLE school_intro (
    school_id VARCHAR(64),
    intro TEXT
);

CREATE TABLE wap_feedback (
    brand VARCHAR(64),
    school VARCHAR(64),
    ctx TEXT,
    contact VARCHAR(255),
    status INT,
    create_time BIGINT
);

CREATE TABLE news_info (
    nid VARCHAR(64),
    school VARCHAR(64),
    type INT,
    title VARCHAR(255),
    pic VARCHAR(255),
    banner_pic VARCHAR(255),
    content TEXT,
    status INT,
    create_time BIGINT
);
