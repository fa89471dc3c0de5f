/*
 * Reads activity data with jOOQ through the inherited websiteCtx. One school's started, active
 * activities are counted and paged as ids from the school link table, then the ids are resolved to
 * display rows from the info table. A second path counts and pages active activities across
 * several schools, ranked by signup phase. Brand web activities are listed separately.
 */
package com.jz.website.repository;

import com.jz.jooq.website.Tables;
import com.jz.jooq.website.tables.ActivityForWeb;
import com.jz.jooq.website.tables.ActivityInfo;
import com.jz.jooq.website.tables.ActivitySchool;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ActivityRepository extends WebsiteBaseRepository {
    private static final ActivityInfo AI = Tables.ACTIVITY_INFO;
    private static final ActivitySchool AS = Tables.ACTIVITY_SCHOOL;
    private static final ActivityForWeb AW = Tables.ACTIVITY_FOR_WEB;

    /**
     * Used by both cntActivity and getActivityId so the total and each page cover the same rows:
     * links to the school with start time not after time and status 1.
     */
    private Condition getCondition(String school, long time) {
        return AS.SCHOOL_ID.eq(school)
                .and(AS.START_TIME.le(time))
                .and(AS.STATUS.eq(1));
    }

    /**
     * 统计活动数量
     */
    public int cntActivity(String school, long time) {
        return websiteCtx.fetchCount(AS, getCondition(school, time));
    }

    /**
     * 获取活动id
     */
    public List<String> getActivityId(String school, long time, int offset, int limit) {
        // Newest start first; limit(offset, limit) skips offset rows, so offset 20, limit 10 gives
        // the 21st to 30th ids.
        return websiteCtx.select(AS.ACTIVITY_ID)
                .from(AS)
                .where(getCondition(school, time))
                .orderBy(AS.START_TIME.desc())
                .limit(offset, limit)
                .fetchInto(String.class);
    }

    /**
     * 获取活动列表信息
     */
    public List<com.jz.jooq.website.tables.pojos.ActivityInfo> getListActivityInfo(List<String> activityIds) {
        // Only four columns are selected, so other fields of each result stay unset; rows follow
        // start time descending, not the order of activityIds.
        return websiteCtx.select(AI.ACTIVITY_ID, AI.TITLE, AI.PIC, AI.END_TIME)
                .from(AI)
                .where(AI.ACTIVITY_ID.in(activityIds))
                .orderBy(AI.START_TIME.desc())
                .fetchInto(com.jz.jooq.website.tables.pojos.ActivityInfo.class);
    }

    /**
     * 获取活动详情信息
     */
    public com.jz.jooq.website.tables.pojos.ActivityInfo getActivityInfo(String activityId) {
        // fetchAnyInto yields null when nothing matches, or one row if several do.
        return websiteCtx.selectFrom(AI)
                .where(AI.ACTIVITY_ID.eq(activityId))
                .fetchAnyInto(com.jz.jooq.website.tables.pojos.ActivityInfo.class);
    }

    public List<com.jz.jooq.website.tables.pojos.ActivityInfo> getBannerActivityInfo(List<String> bannerIds) {
        // Fills only id, title and banner pic; with no ORDER BY, row order is up to the database.
        return websiteCtx.select(AI.ACTIVITY_ID, AI.TITLE, AI.BANNER_PIC)
                .from(AI)
                .where(AI.ACTIVITY_ID.in(bannerIds))
                .fetchInto(com.jz.jooq.website.tables.pojos.ActivityInfo.class);
    }

    /**
     * Has no time filter, unlike getCondition; shared by cntAllActivity and getAllActivityInfo so
     * count and pages agree.
     */
    private Condition getAllCondition(Collection<String> schoolIds) {
        return AI.SCHOOL_ID.in(schoolIds).and(AI.STATUS.eq(1));
    }

    /**
     * 合作推广方活动总数
     */
    public int cntAllActivity(Collection<String> schoolIds) {
        return websiteCtx.fetchCount(AI, getAllCondition(schoolIds));
    }

    /**
     * 获取合作活动列表信息
     */
    public List<com.jz.jooq.website.tables.pojos.ActivityInfo> getAllActivityInfo(Collection<String> schoolIds,
            int offset, int limit) {
        long nowTime = System.currentTimeMillis();
        // nowTime is read once so every row is ranked against the same instant: with nowTime 1000,
        // start 900 and end 1100 gives 0, start 1200 gives 1, start 500 and end 800 gives 2.
        Field<Integer> order = DSL.choose().when(AI.START_TIME.le(nowTime).and(AI.END_TIME.ge(nowTime)), DSL.zero())
                .when(AI.START_TIME.gt(nowTime), DSL.one())
                .otherwise(DSL.two()).as("COT"); // 正在报名 0； 报名未开始 1； 已结束 2 ；
        // Sorting on the COT alias puts open activities first, then upcoming, then ended, each by
        // earliest start, before paging.
        return websiteCtx.select(AI.ACTIVITY_ID, AI.SCHOOL_ID, AI.TITLE, AI.PIC, AI.START_TIME, AI.END_TIME, order)
                .from(AI)
                .where(getAllCondition(schoolIds))
                .orderBy(DSL.field("COT").asc(), AI.START_TIME.asc())
                .limit(offset, limit)
                .fetchInto(com.jz.jooq.website.tables.pojos.ActivityInfo.class);
    }

    public List<com.jz.jooq.website.tables.pojos.ActivityForWeb> getActivitys(String brand) {
        // All columns of the brand's rows, by ascending id, with no status filter.
        return websiteCtx.selectFrom(AW)
                .where(AW.BRAND.eq(brand))
                .orderBy(AW.ID.asc())
                .fetchInto(com.jz.jooq.website.tables.pojos.ActivityForWeb.class);
    }

}
