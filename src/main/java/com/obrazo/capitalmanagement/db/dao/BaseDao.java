/*
 * Declares the insert, delete and update calls that each DAO extending it inherits for its entity
 * type T. Both inserts replace a stored row on key conflict.
 */
package com.obrazo.capitalmanagement.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItem(T item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<T> items);

    @Delete
    void deleteItem(T item);

    @Update
    void updateItem(T item);
}
