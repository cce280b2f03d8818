/*
 * Gives each caller its own view of the Group table: the constructor takes the DAO config the
 * master registered, applies the requested identity scope and registers the single GroupDao, which
 * getGroupDao returns.
 */
package com.fenririo.istrips.dao;

import com.fenririo.istrips.vo.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the app's DAOs, in the shape greenDAO 3 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig groupDaoConfig;

    private final GroupDao groupDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that each session's identity scope, which caches loaded
        // entities, stays separate from every other session built from the same map.
        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupDao = new GroupDao(groupDaoConfig, this);

        registerDao(Group.class, groupDao);
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }
}
