/*
 * Loads school introduction rows with jOOQ, either one school by id or several at once, with all
 * columns fetched.
 */
package com.jz.website.repository;

import com.jz.jooq.website.Tables;
import com.jz.jooq.website.tables.SchoolIntro;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class SchoolIntroRepository extends WebsiteBaseRepository {

    private static final SchoolIntro SI = Tables.SCHOOL_INTRO;

    public com.jz.jooq.website.tables.pojos.SchoolIntro getSchoolIntro(String schoolId) {
        // fetchAnyInto returns null when the school has no intro row, and one row if several
        // exist.
        return websiteCtx.selectFrom(SI)
                .where(SI.SCHOOL_ID.eq(schoolId))
                .fetchAnyInto(com.jz.jooq.website.tables.pojos.SchoolIntro.class);
    }

    public List<com.jz.jooq.website.tables.pojos.SchoolIntro> findSchoolIntro(Collection<String> schoolIds) {
        // No ORDER BY, so result order is up to the database; schools without a row are simply
        // absent.
        return websiteCtx.selectFrom(SI)
                .where(SI.SCHOOL_ID.in(schoolIds))
                .fetchInto(com.jz.jooq.website.tables.pojos.SchoolIntro.class);
    }
}
