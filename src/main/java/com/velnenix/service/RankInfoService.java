/*
 * Declares rank list storage: getRanks reads a list by int id, and four save methods store
 * separate ranking lists. All of them declare SQLException.
 */
package com.velnenix.service;

import com.velnenix.bean.RankInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 排行榜service
 *
 */
public interface RankInfoService {

    public List<RankInfo> getRanks(int id) throws SQLException;
    
    public void saveTJRank(List<RankInfo> list) throws SQLException;

    public void saveCJRank(List<RankInfo> list) throws SQLException;
    
    public void saveYXRank(List<RankInfo> list) throws SQLException;
    
    public void saveZHBRank(List<RankInfo> list) throws SQLException;
    
}
