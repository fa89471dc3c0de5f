package com.jz.website.repository;

import com.jz.jooq.website.Tables;
import com.jz.jooq.website.tables.NewsInfo;

import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class NewsInfoRepository extends WebsiteBaseRepository {

    private static final NewsInfo NI = Tables.NEWS_INFO;

    /**
     * Shared by cntNews and getNewsId so the total and the pages count the same rows: this school,
     * status 1, the type when one is given, and titles that contain the key when one is given.
     */
    private Condition getCondition(String school, Integer type, String key) {
        Condition condition = NI.SCHOOL.eq(school).and(NI.STATUS.eq(1));
        if (type != null) {
            condition = condition.and(NI.TYPE.eq(type));
        }
        if (key != null) {
            condition = condition.and(NI.TITLE.contains(key));
        }
        return condition;
    }

    /**
     * 统计资讯数量
     */
    public int cntNews(String school, Integer type, String key) {
        return websiteCtx.fetchCount(NI, getCondition(school, type, key));
    }

    /**
     * 获取nid, newest first
     */
    public List<String> getNewsId(String school, Integer type, String key, int offset, int limit) {
        return websiteCtx.select(NI.NID)
                .from(NI)
                .where(getCondition(school, type, key))
                .orderBy(NI.CREATE_TIME.desc())
                .limit(offset, limit)
                .fetchInto(String.class);
    }

    /**
     * Only nid, title, pic and create time are filled, newest first.
     */
    public List<com.jz.jooq.website.tables.pojos.NewsInfo> getListNewsInfo(List<String> nids) {
        return websiteCtx.select(NI.NID, NI.TITLE, NI.PIC, NI.CREATE_TIME)
                .from(NI)
                .where(NI.NID.in(nids))
                .orderBy(NI.CREATE_TIME.desc())
                .fetchInto(com.jz.jooq.website.tables.pojos.NewsInfo.class);
    }

    /**
     * Null when no row matches; if several match, any one of them.
     */
    public com.jz.jooq.website.tables.pojos.NewsInfo getNewsInfo(String nid) {
        return websiteCtx.selectFrom(NI)
                .where(NI.NID.eq(nid))
                .fetchAnyInto(com.jz.jooq.website.tables.pojos.NewsInfo.class);
    }

    /**
     * Only nid, title and banner pic are filled, in no set order.
     */
    public List<com.jz.jooq.website.tables.pojos.NewsInfo> getBannerNewsInfo(List<String> ids) {
        return websiteCtx.select(NI.NID, NI.TITLE, NI.BANNER_PIC)
                .from(NI)
                .where(NI.NID.in(ids))
                .fetchInto(com.jz.jooq.website.tables.pojos.NewsInfo.class);
    }

    /**
     * Every nid of the school with status 1, newest first.
     */
    public List<String> getNewsId(String school) {
        return websiteCtx.select(NI.NID)
                .from(NI)
                .where(NI.SCHOOL.eq(school).and(NI.STATUS.eq(1)))
                .orderBy(NI.CREATE_TIME.desc())
                .fetchInto(String.class);
    }
}
