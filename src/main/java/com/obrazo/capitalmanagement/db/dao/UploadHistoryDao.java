package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.obrazo.capitalmanagement.db.entity.UploadHistory;

import java.util.List;

/**
 * 上传记录数据库操作类
 * 用于保存上传历史
 */
@Dao
public interface UploadHistoryDao extends BaseDao<UploadHistory> {

   /*
     * 根据名片id获取数据
     */
    @Query("SELECT * FROM upload_history WHERE card_id=:cardId")
    UploadHistory getHistoryByCardId(String cardId);


    /**
     * 根据fileKey获取上传记录
     */
    @Deprecated
    @Query("SELECT * FROM upload_history WHERE file_key=:fileKey")
    UploadHistory getHistoryByFileKey(String fileKey);

    /**
     * 根据videoId获取上传记录
     */
    @Deprecated
    @Query("SELECT * FROM upload_history WHERE video_id=:videoId")
    UploadHistory getHistoryByVideoId(String videoId);

    /**
     * 根据资源id获取上传记录
     */
    @Query("SELECT * FROM upload_history WHERE resource_id=:resourceId LIMIT 1")
    UploadHistory getHistoryByResourceId(String resourceId);

    /**
     * 根据资源id获取所有上传记录
     */
    @Query("SELECT * FROM upload_history WHERE resource_id=:resourceId ORDER BY id ASC")
    List<UploadHistory> getHistoriesByResourceId(String resourceId);

    /**
     * 根据id获取上传记录
     */
    @Query("SELECT * FROM upload_history WHERE id=:id LIMIT 1")
    UploadHistory getHistory(int id);

    /**
     * 根据primaryKey获取上传记录
     */
    @Query("SELECT * FROM upload_history WHERE id=:key")
    UploadHistory getHistory(String key);

    /**
     * 根据VideoId更新上传状态
     */
    @Query("UPDATE upload_history SET status=:status WHERE video_id=:videoId")
    int updateStatusByVideoId(String videoId, int status);

    /**
     * 根据fileKey更新上传状态
     */
    @Query("UPDATE upload_history SET status=:status WHERE file_key=:fileKey")
    int updateStatusByFileKey(String fileKey, int status);

    /**
     * 根据fileKey更新压缩文件路径
     */
    @Query("UPDATE upload_history SET compressed_path=:compressedPath WHERE file_key=:fileKey")
    int updateCompressedPath(String fileKey, String compressedPath);

    /**
     * 获取未上传成功的记录
     */
    @Query("SELECT * FROM upload_history WHERE status!=1")
    List<UploadHistory> getUnSuccessHistory();
}
