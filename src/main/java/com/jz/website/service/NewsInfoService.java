/*
 * Passes news queries straight to NewsInfoRepository with no logic of its own. A listing is built
 * by calling cntNews for the total, getNewsId for one page of ids, then getListNewsInfo with those
 * ids; the same school, type and key must go to both count and id calls.
 */
package com.jz.website.service;

import com.jz.jooq.website.tables.pojos.NewsInfo;
import com.jz.website.repository.NewsInfoRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class NewsInfoService {

    @Autowired
    private NewsInfoRepository newsInfoRepository;

    /**
     * 统计数量
     */
    public int cntNews(String school, Integer type, String key) {
        return newsInfoRepository.cntNews(school, type, key);
    }

    /**
     * 获取nid 列表
     */
    public List<String> getNewsId(String school, Integer type, String key, int offset, int limit) {
        return newsInfoRepository.getNewsId(school, type, key, offset, limit);
    }

    /**
     * 获取资讯列表
     */
    public List<NewsInfo> getListNewsInfo(List<String> nids) {
        return newsInfoRepository.getListNewsInfo(nids);
    }


    /**
     * 获取资讯详情
     */
    public NewsInfo getNewsInfo(String nid) {
        return newsInfoRepository.getNewsInfo(nid);
    }

    /**
     * Maps to the repository's getBannerNewsInfo under a different name.
     */
    public List<NewsInfo> getBannerInfo(List<String> ids) {
        return newsInfoRepository.getBannerNewsInfo(ids);
    }

    /**
     * Overload taking only the school; unlike the paged version it passes no type, key, offset or
     * limit.
     */
    public List<String> getNewsId(String school) {
        return newsInfoRepository.getNewsId(school);
    }
}
