/*
 * Wraps the keyword list under result. An absent result leaves getResult returning null rather
 * than an empty list.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 热搜关键词。
 */
public class HotsearchBean {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public class ResultEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
