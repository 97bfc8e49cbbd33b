package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import H0.g_2;
import H0.l_2;
import H0.m_2;

import J0.b_2;
import J0.c_2;

import entity.DownloadedAvailableEntity;
import entity.DownloadedEntity;
import entity.DownloadedLinkEntity;

import L0.k_2;

import app.coroutines.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries and deletes here filter by item id and user id together. Only
 * __preparedStmtOfDeleteDownloadedAvailableByUserId filters by user alone.
 */
public final class DownloadDaoImpl implements DownloadDao {
    private final RoomDatabase __db;
    private final g_2 __insertionAdapterOfDownloadedAvailableEntity;
    private final g_2 __insertionAdapterOfDownloadedEntity;
    private final g_2 __insertionAdapterOfDownloadedLinkEntity;
    private final m_2 __preparedStmtOfDeleteDownloaded;
    private final m_2 __preparedStmtOfDeleteDownloadedAvailable;
    private final m_2 __preparedStmtOfDeleteDownloadedAvailableByUserId;
    private final m_2 __preparedStmtOfDeleteLinks;

    public DownloadDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDownloadedEntity = new g_2(database) {
            @Override
            public String d() {
                // With INSERT OR REPLACE, a row clashing on a unique key is replaced, so saving
                // the same download again overwrites its body.
                return "INSERT OR REPLACE INTO `tbl_downloaded` (`downloaded_id`,`downloaded_user_id`,`downloaded_body`) VALUES (?,?,?)";
            }

            public void bind(k_2 statement, DownloadedEntity value) {
                // Positions follow the column list. Id at 1 and user id at 2 are primitives with
                // no null branch; only the body at 3 can take the p0 branch.
                statement.Q(1, value.b());
                statement.Q(2, value.c());
                if (value.a() == null) {
                    statement.p0(3);
                } else {
                    statement.t(3, value.a());
                }
            }

            @Override
            public void g(k_2 statement, Object value) {
                bind(statement, (DownloadedEntity) value);
            }
        };
        this.__insertionAdapterOfDownloadedAvailableEntity = new g_2(database) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `tbl_downloaded_available` (`downloaded_available_id`,`downloaded_available_user_id`,`downloaded_available`) VALUES (?,?,?)";
            }

            // Always throws; this adapter cannot bind entities.
            public void bind(k_2 statement, DownloadedAvailableEntity value) {
                throw null;
            }

            @Override
            public void g(k_2 statement, Object value) {
                android.support.v4.media.session.b_2.a(value);
                bind(statement, (DownloadedAvailableEntity) null);
            }
        };
        this.__insertionAdapterOfDownloadedLinkEntity = new g_2(database) {
            @Override
            public String d() {
                // The column order is link, video id, episode id, user id, so the getters bind as
                // b, d, a, c. getLinks reads them back into the constructor in that same column
                // order.
                return "INSERT OR REPLACE INTO `tbl_downloaded_links` (`downloaded_links_link`,`downloaded_links_video_id`,`downloaded_links_episode_id`,`downloaded_links_user_id`) VALUES (?,?,?,?)";
            }

            public void bind(k_2 statement, DownloadedLinkEntity value) {
                // Only the link string has a null branch here; the three ids are primitives.
                if (value.b() == null) {
                    statement.p0(1);
                } else {
                    statement.t(1, value.b());
                }
                statement.Q(2, value.d());
                statement.Q(3, value.a());
                statement.Q(4, value.c());
            }

            @Override
            public void g(k_2 statement, Object value) {
                bind(statement, (DownloadedLinkEntity) value);
            }
        };
        this.__preparedStmtOfDeleteDownloaded = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_downloaded where downloaded_id = ? and downloaded_user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteDownloadedAvailableByUserId = new m_2(database) {
            @Override
            public String d() {
                // This removes all availability rows of one user, across every item id.
                return "delete from tbl_downloaded_available where downloaded_available_user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteDownloadedAvailable = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_downloaded_available where downloaded_available_id = ? and downloaded_available_user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteLinks = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_downloaded_links where downloaded_links_video_id = ? and downloaded_links_user_id = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getDownloaded(long id, int userId, d_2 continuation) {
        // There are two placeholders, id at 1 and userId at 2, and both must match for a row to
        // come back.
        final l_2 _statement = l_2.i("select * from tbl_downloaded where downloaded_id = ? and downloaded_user_id = ?", 2);
        _statement.Q(1, id);
        _statement.Q(2, userId);
        return H0.f_2.a(this.__db, false, c_2.a(), new Callable<DownloadedEntity>() {
            @Override
            public DownloadedEntity call() {
                String _result;
                Cursor _cursor = c_2.c(DownloadDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfDownloadedId = b_2.e(_cursor, "downloaded_id");
                    int _cursorIndexOfDownloadedUserId = b_2.e(_cursor, "downloaded_user_id");
                    int _cursorIndexOfDownloadedBody = b_2.e(_cursor, "downloaded_body");
                    DownloadedEntity _result2 = null;
                    // At most one entity is returned: the first row, or null when the id and user
                    // pair is absent.
                    if (_cursor.moveToFirst()) {
                        long _tmpDownloadedId = _cursor.getLong(_cursorIndexOfDownloadedId);
                        int _tmpDownloadedUserId = _cursor.getInt(_cursorIndexOfDownloadedUserId);
                        if (_cursor.isNull(_cursorIndexOfDownloadedBody)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(_cursorIndexOfDownloadedBody);
                        }
                        _result2 = new DownloadedEntity(_tmpDownloadedId, _tmpDownloadedUserId, _result);
                    }
                    return _result2;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLinks(long id, int userId, d_2 continuation) {
        final l_2 _statement = l_2.i("select * from tbl_downloaded_links where downloaded_links_video_id = ? and downloaded_links_user_id = ?", 2);
        _statement.Q(1, id);
        _statement.Q(2, userId);
        return H0.f_2.a(this.__db, false, c_2.a(), new Callable<List<DownloadedLinkEntity>>() {
            @Override
            public List<DownloadedLinkEntity> call() {
                String _tmpDownloadedLinksLink;
                Cursor _cursor = c_2.c(DownloadDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfDownloadedLinksLink = b_2.e(_cursor, "downloaded_links_link");
                    int _cursorIndexOfDownloadedLinksVideoId = b_2.e(_cursor, "downloaded_links_video_id");
                    int _cursorIndexOfDownloadedLinksEpisodeId = b_2.e(_cursor, "downloaded_links_episode_id");
                    int _cursorIndexOfDownloadedLinksUserId = b_2.e(_cursor, "downloaded_links_user_id");
                    // The list is presized from getCount(). It is empty, never null, when nothing
                    // matches.
                    List<DownloadedLinkEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfDownloadedLinksLink)) {
                            _tmpDownloadedLinksLink = null;
                        } else {
                            _tmpDownloadedLinksLink = _cursor.getString(_cursorIndexOfDownloadedLinksLink);
                        }
                        _result.add(new DownloadedLinkEntity(_tmpDownloadedLinksLink, _cursor.getLong(_cursorIndexOfDownloadedLinksVideoId), _cursor.getLong(_cursorIndexOfDownloadedLinksEpisodeId), _cursor.getInt(_cursorIndexOfDownloadedLinksUserId)));
                    }
                    return _result;
                } finally {
                    // The cursor is closed, then the statement released, both in finally so they
                    // happen on error too.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
