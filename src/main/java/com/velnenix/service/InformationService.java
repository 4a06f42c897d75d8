/*
 * Declares news article access: list all, fetch one by sid, and save one or many, each save
 * returning a long.
 */
package com.velnenix.service;

import com.velnenix.bean.News;

import java.util.List;

/**
 * 文章service
 *
 */
public interface InformationService {

    public List<News> getNewsList();
    
    public News getNewsDetail(String sid);
    
    public long saveNewsDetail(News news);

	public long saveNews(List<News> list);
    
}
