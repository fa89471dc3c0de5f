/*
 * Lists news topics that have status 1, in ascending id order, with jOOQ; the bean is created
 * lazily on first use.
 */
package com.jz.website.repository;

import com.jz.jooq.website.Tables;
import com.jz.jooq.website.tables.NewsTopic;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class NewsTopicRepository extends WebsiteBaseRepository {

    private static final NewsTopic NT = Tables.NEWS_TOPIC;

    public List<com.jz.jooq.website.tables.pojos.NewsTopic> findAll() {
        // Rows with any other status are left out; all columns are fetched.
        return websiteCtx.selectFrom(NT)
                .where(NT.STATUS.eq(1))
                .orderBy(NT.ID.asc())
                .fetchInto(com.jz.jooq.website.tables.pojos.NewsTopic.class);
    }
}
