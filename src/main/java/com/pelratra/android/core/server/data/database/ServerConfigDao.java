package com.pelratra.android.core.server.data.database;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entities.ServerConfigEntity;
import io.reactivex.rxjava3.core.Observable;

@Dao
public interface ServerConfigDao {

    /** The stored config, or null when there is none. */
    @Nullable
    @Query("SELECT * FROM server_config LIMIT 1")
    ServerConfigEntity getServerConfig();

    /** Emits the table's rows now and after each change. */
    @Query("SELECT * FROM server_config")
    Observable<List<ServerConfigEntity>> getLiveServerConfig();

    /** Stores the config, replacing the one with its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveServerConfig(ServerConfigEntity serverConfig);

    /** Removes the stored config. */
    @Query("DELETE FROM server_config")
    void clearServerConfig();
}
