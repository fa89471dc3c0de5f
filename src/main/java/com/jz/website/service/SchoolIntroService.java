/*
 * Passes school intro lookups to SchoolIntroRepository unchanged.
 */
package com.jz.website.service;

import com.jz.jooq.website.tables.pojos.SchoolIntro;
import com.jz.website.repository.SchoolIntroRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class SchoolIntroService {

    @Autowired
    private SchoolIntroRepository schoolIntroRepository;

    /**
     * 获取学校介绍
     */
    public SchoolIntro getSchoolIntro(String schoolId) {
        // May return null, since the repository uses fetchAnyInto when no intro matches.
        return schoolIntroRepository.getSchoolIntro(schoolId);
    }

    /**
     * 获取学校介绍列表
     */
    public List<SchoolIntro> findSchoolIntro(Collection<String> schoolIds) {
        // Schools without an intro are absent, and order is not defined.
        return schoolIntroRepository.findSchoolIntro(schoolIds);
    }
}
