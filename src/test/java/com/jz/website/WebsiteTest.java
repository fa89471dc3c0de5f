/*
 * Integration tests that start the real Spring context once, empty every table of the website
 * schema before each test, insert rows through jOOQ and check what the repositories and services
 * return. Row values are chosen so that each filter (school, status, time, type, title key) drops
 * a row, and each ordering and page shows in the expected lists.
 */
package com.jz.website;

import static com.jz.jooq.website.Tables.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jz.jooq.website.DefaultSchema;
import com.jz.jooq.website.tables.pojos.*;
import com.jz.website.repository.*;
import com.jz.website.service.*;

import java.util.List;
import java.util.Set;

import org.jooq.DSLContext;
import org.jooq.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class WebsiteTest {

    /**
     * Shared by all tests and closed once after them; db is the same jOOQ context the repositories
     * query.
     */
    private static AnnotationConfigApplicationContext context;
    private static DSLContext db;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(WebsiteConfig.class);
        db = context.getBean("websiteCtx", DSLContext.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Deletes every row of every table in the database that websiteCtx connects to, so no test
     * sees rows from another.
     */
    @BeforeEach
    void clear() {
        for (Table<?> table : DefaultSchema.DEFAULT_SCHEMA.getTables()) {
            db.deleteFrom(table).execute();
        }
    }

    private ActivityRepository putActivities() {
        // Activity rows hold a school, a time and a status. Only a1, a2 and a3 are active s1 rows
        // before 500: late is at 900, off has status 0 and other belongs to s2.
        db.insertInto(ACTIVITY_SCHOOL).values("a1", "s1", 100L, 1).values("a2", "s1", 300L, 1)
                .values("a3", "s1", 200L, 1).values("late", "s1", 900L, 1).values("off", "s1", 100L, 0)
                .values("other", "s2", 100L, 1).execute();
        // Details exist only for a1 and a2, the ids that the list and detail checks read.
        db.insertInto(ACTIVITY_INFO).values("a1", "s1", "t1", "p1", "b1", 100L, 1000L, 1)
                .values("a2", "s1", "t2", "p2", "b2", 300L, 3000L, 1).execute();
        return context.getBean(ActivityRepository.class);
    }

    @Test
    void activitiesOfASchoolPageByPage() {
        ActivityRepository activities = putActivities();
        assertEquals(3, activities.cntActivity("s1", 500));
        // Newest first by time gives a2 300, a3 200, a1 100; offset 1 with limit 1 then yields a3.
        assertEquals(List.of("a2", "a3", "a1"), activities.getActivityId("s1", 500, 0, 10));
        assertEquals(List.of("a3"), activities.getActivityId("s1", 500, 1, 1));
        // Only the id, title, pic and seventh value come back, and a2 precedes a1 although a1 was
        // asked for first.
        assertEquals(List.of(new ActivityInfo("a2", null, "t2", "p2", null, null, 3000L, null),
                new ActivityInfo("a1", null, "t1", "p1", null, null, 1000L, null)),
                activities.getListActivityInfo(List.of("a1", "a2")));
    }

    @Test
    void activityDetailsAndBanners() {
        ActivityRepository activities = putActivities();
        assertEquals(new ActivityInfo("a1", "s1", "t1", "p1", "b1", 100L, 1000L, 1), activities.getActivityInfo("a1"));
        assertNull(activities.getActivityInfo("none"));
        // Banners fill only the id, the title and the fifth value.
        assertEquals(List.of(new ActivityInfo("a2", null, "t2", null, "b2", null, null, null)),
                activities.getBannerActivityInfo(List.of("a2")));
    }

    @Test
    void partnerActivitiesOpenThenComingThenEnded() {
        long now = System.currentTimeMillis();
        // Times are relative to now, so open, coming and ended hold whenever the test runs. The
        // off row and the s3 row drop out, leaving four.
        db.insertInto(ACTIVITY_INFO).values("ended", "s1", "", "", "", now - 9000, now - 8000, 1)
                .values("open", "s1", "", "", "", now - 1000, now + 9000, 1)
                .values("coming", "s2", "", "", "", now + 5000, now + 9000, 1)
                .values("openEarlier", "s2", "", "", "", now - 2000, now + 9000, 1)
                .values("off", "s1", "", "", "", now - 1000, now + 9000, 0)
                .values("other", "s3", "", "", "", now - 1000, now + 9000, 1).execute();
        ActivityRepository activities = context.getBean(ActivityRepository.class);
        List<String> schools = List.of("s1", "s2");
        assertEquals(4, activities.cntAllActivity(schools));
        // Open activities come first, the earlier start ahead (now-2000 before now-1000), then
        // coming, then ended; offset 1 with limit 2 takes open and coming.
        assertEquals(List.of("openEarlier", "open", "coming", "ended"),
                activities.getAllActivityInfo(schools, 0, 10).stream().map(ActivityInfo::getActivityId).toList());
        assertEquals(List.of("open", "coming"),
                activities.getAllActivityInfo(schools, 1, 2).stream().map(ActivityInfo::getActivityId).toList());
    }

    @Test
    void webActivitiesOfABrand() {
        db.insertInto(ACTIVITY_FOR_WEB).values(2, "x", "second").values(1, "x", "first").values(3, "y", "other")
                .execute();
        // Only brand x rows are returned, ascending by the first value although 2 was inserted
        // first.
        assertEquals(List.of(new ActivityForWeb(1, "x", "first"), new ActivityForWeb(2, "x", "second")),
                context.getBean(ActivityRepository.class).getActivitys("x"));
    }

    @Test
    void activeNewsTopics() {
        db.insertInto(NEWS_TOPIC).values(2, "b", 1).values(1, "a", 1).values(0, "off", 0).execute();
        // The status 0 topic is dropped and the rest sort by id.
        assertEquals(List.of(new NewsTopic(1, "a", 1), new NewsTopic(2, "b", 1)),
                context.getBean(NewsTopicRepository.class).findAll());
    }

    @Test
    void schoolIntros() {
        db.insertInto(SCHOOL_INTRO).values("s1", "one").values("s2", "two").execute();
        SchoolIntroService intros = context.getBean(SchoolIntroService.class);
        assertEquals(new SchoolIntro("s1", "one"), intros.getSchoolIntro("s1"));
        assertNull(intros.getSchoolIntro("none"));
        // Compared as sets since no order is checked; the unknown id is simply absent.
        assertEquals(Set.of(new SchoolIntro("s1", "one"), new SchoolIntro("s2", "two")),
                Set.copyOf(intros.findSchoolIntro(List.of("s1", "s2", "none"))));
    }

    @Test
    void feedbackStartsAtStatusZeroStampedNow() {
        long before = System.currentTimeMillis();
        context.getBean(WapFeedbackRepository.class).addFeedback("x", "s1", "hello", "mail");
        var row = db.selectFrom(WAP_FEEDBACK).fetchSingle();
        assertEquals(List.of("x", "s1", "hello", "mail", 0), List.of(row.getBrand(), row.getSchool(), row.getCtx(),
                row.getContact(), row.getStatus()));
        // The create time must fall between the clock readings taken before and after adding.
        assertTrue(row.getCreateTime() >= before && row.getCreateTime() <= System.currentTimeMillis());
    }

    private NewsInfoService putNews() {
        // Only n1 and n2 are s1 rows of type 1 with status 1 and spring in the title: n3 is type
        // 2, n4 lacks the key, off has status 0 and other belongs to s2.
        db.insertInto(NEWS_INFO).values("n1", "s1", 1, "spring day", "p1", "b1", "c1", 1, 100L)
                .values("n2", "s1", 1, "spring fair", "p2", "b2", "c2", 1, 300L)
                .values("n3", "s1", 2, "spring show", "p3", "b3", "c3", 1, 200L)
                .values("n4", "s1", 1, "autumn", "p4", "b4", "c4", 1, 400L)
                .values("off", "s1", 1, "spring off", "", "", "", 0, 500L)
                .values("other", "s2", 1, "spring other", "", "", "", 1, 600L).execute();
        return context.getBean(NewsInfoService.class);
    }

    @Test
    void newsOfASchoolPageByPage() {
        NewsInfoService news = putNews();
        assertEquals(2, news.cntNews("s1", 1, "spring"));
        assertEquals(List.of("n2", "n1"), news.getNewsId("s1", 1, "spring", 0, 10));
        assertEquals(4, news.cntNews("s1", null, null));
        // Without filters s1 has n4 400, n2 300, n3 200 and n1 100, so offset 1 with limit 2 gives
        // n2 and n3.
        assertEquals(List.of("n2", "n3"), news.getNewsId("s1", null, null, 1, 2));
        // List entries carry only nid, title, pic and create time, newest first.
        assertEquals(List.of(new NewsInfo("n2", null, null, "spring fair", "p2", null, null, null, 300L),
                new NewsInfo("n1", null, null, "spring day", "p1", null, null, null, 100L)),
                news.getListNewsInfo(List.of("n1", "n2")));
    }

    @Test
    void newsDetailsBannersAndAllIds() {
        NewsInfoService news = putNews();
        assertEquals(new NewsInfo("n3", "s1", 2, "spring show", "p3", "b3", "c3", 1, 200L), news.getNewsInfo("n3"));
        assertEquals(List.of(new NewsInfo("n4", null, null, "autumn", null, "b4", null, null, null)),
                news.getBannerInfo(List.of("n4")));
        // The unpaged overload returns every active s1 id, newest first.
        assertEquals(List.of("n4", "n2", "n3", "n1"), news.getNewsId("s1"));
    }
}
