package com.jz.website;

import java.sql.SQLException;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.PropertySource;

/**
 * The website's Spring context: its repositories and services, and websiteCtx on the MariaDB that
 * website.properties names; a system property of the same key overrides it.
 */
@Configuration
@ComponentScan("com.jz.website")
@PropertySource("classpath:website.properties")
public class WebsiteConfig {

    /**
     * The jOOQ context that every repository queries.
     */
    @Lazy
    @Bean
    public DSLContext websiteCtx(@Value("${website.url}") String url, @Value("${website.user}") String user,
            @Value("${website.password}") String password) throws SQLException {
        MariaDbDataSource dataSource = new MariaDbDataSource(url);
        dataSource.setUser(user);
        dataSource.setPassword(password);
        return DSL.using(dataSource, SQLDialect.MARIADB);
    }
}
