/*
 * Stores a feedback entry for a brand and school as one new row in the feedback table.
 */
package com.jz.website.repository;

import com.jz.jooq.website.Tables;
import com.jz.jooq.website.tables.WapFeedback;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class WapFeedbackRepository extends WebsiteBaseRepository {

    private static final WapFeedback FB = Tables.WAP_FEEDBACK;

    public void addFeedback(String brand, String school, String ctx, String contact) {
        // Each entry starts with status 0 and the current time in epoch milliseconds as its create
        // time.
        websiteCtx.insertInto(FB, FB.BRAND, FB.SCHOOL, FB.CTX, FB.CONTACT, FB.STATUS, FB.CREATE_TIME)
                .values(brand, school, ctx, contact, 0, System.currentTimeMillis())
                .execute();
    }
}
