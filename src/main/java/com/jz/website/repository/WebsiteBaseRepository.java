package com.jz.website.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the website's repositories: they query the website database through websiteCtx.
 */
public abstract class WebsiteBaseRepository {

    @Autowired
    protected DSLContext websiteCtx;
}
