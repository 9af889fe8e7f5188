package com.pelratra.android.core.server.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import entities.ServerEntity;
import io.reactivex.rxjava3.core.Observable;

@Dao
public abstract class ServerDao {

    /** Emits the table's rows now and after each change. */
    @Query("SELECT * FROM server")
    public abstract Observable<List<ServerEntity>> getLiveServer();

    @Query("DELETE FROM server")
    protected abstract void deleteAll();

    @Insert
    protected abstract void insert(ServerEntity server);

    /** Makes the given server the selected one. */
    @Transaction
    public void selectServer(ServerEntity server) {
        deleteAll();
        insert(server);
    }
}
