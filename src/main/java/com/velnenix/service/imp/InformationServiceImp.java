/*
 * Stores news records in the local News table and reads them back, either as a filtered list or as
 * a single item by Nid. Lists are written with one batch insert, and a detail save adds the
 * Content column that list saves leave out.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.News;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.InformationService;

import java.util.ArrayList;
import java.util.List;

public class InformationServiceImp extends AConfig implements InformationService {

    @Override
    public long saveNews(List<News> recList) {
        long count = 0;
        if (recList == null || recList.isEmpty()) {
            return count;
        }

        String[] keys = new String[]{"Nid", "Title", "RCode", "Tid", "Author",  "Nums", "State", "Time"};
        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < recList.size(); i++) {
            News n = recList.get(i);
            values.add(new Object[]{n.getNid(), n.getTitle(), n.getRCode(), n.getTid(), n.getAuthor(), n.getNums(), n.getState(), n.getTime()});
        }
        count += SQLite.batchInsert("News", keys, values);
        return count;
    }
    @Override
    public List<News> getNewsList() {
        // Only rows with State 0 and the RCode from Constant are listed, newest Time first; an
        // empty result is returned as null, not as an empty list.
        String sql = "SELECT * FROM News WHERE State=? AND RCode=? ORDER BY Time DESC ";
        String[] paras = new String[]{String.valueOf(0), String.valueOf(Constant.RCODE)};

        List<News> newsList = SQLite.getFetchAll(sql, paras, News.class);
        return newsList == null || newsList.isEmpty() ? null : newsList;
    }
    @Override
    public long saveNewsDetail(News n) {
        String[] keys = new String[]{"Nid", "Title", "RCode", "Tid", "Author", "Content", "Nums", "State", "Time"};
        List<Object[]> values = new ArrayList<Object[]>();
        values.add(new Object[]{n.getNid(), n.getTitle(), n.getRCode(), n.getTid(), n.getAuthor(), n.getContent(), n.getNums(), n.getState(), n.getTime()});
        return SQLite.batchInsert("News", keys, values);
    }
    @Override
    public News getNewsDetail(String nid) {
        String sql = "SELECT * FROM News WHERE Nid = ? ";

        String[] paras = new String[]{nid};

        List<News> newsList = SQLite.getFetchAll(sql, paras, News.class);
        // Takes the first matching row; when no row has this Nid the result is null.
        News news = newsList.size() == 0 ? null : newsList.get(0);
        return news;
    }
}
