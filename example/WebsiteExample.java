/*
 * Runs the website's Spring context from the command line and prints, for the school given as the
 * first argument, its intro, then its activity count and first ten activity ids' details, then its
 * news count and first ten news items.
 */
import com.jz.website.WebsiteConfig;
import com.jz.website.repository.ActivityRepository;
import com.jz.website.service.NewsInfoService;
import com.jz.website.service.SchoolIntroService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Prints a school's intro, its activity count and first page, and its news count and first page.
 */
public class WebsiteExample {

    public static void main(String[] args) {
        String school = args[0];
        // One timestamp serves both the activity count and the id page, so both use the same
        // cutoff.
        long now = System.currentTimeMillis();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(WebsiteConfig.class)) {
            System.out.println("intro: " + context.getBean(SchoolIntroService.class).getSchoolIntro(school));
            ActivityRepository activities = context.getBean(ActivityRepository.class);
            System.out.println("activities: " + activities.cntActivity(school, now));
            activities.getListActivityInfo(activities.getActivityId(school, now, 0, 10)).forEach(System.out::println);
            NewsInfoService news = context.getBean(NewsInfoService.class);
            // Null type and key add no filter, so every active news item of the school is counted.
            System.out.println("news: " + news.cntNews(school, null, null));
            news.getListNewsInfo(news.getNewsId(school, null, null, 0, 10)).forEach(System.out::println);
        }
    }
}
