/*
 * Adapts one greenDAO DAO to IDBAccess by forwarding every call unchanged, so entity and key types
 * and all transaction, error and caching behaviour are those of the wrapped DAO.
 */
package com.syvero.toon.core.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * IDBAccess over a greenDAO DAO of the session the manager connected to
 */
public class GreenDaoAccess<T, K> implements IDBAccess<T, K> {

    /**
     * Fixed at construction; the adapter never swaps or closes it.
     */
    private final AbstractDao<T, K> dao;

    public GreenDaoAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    @Override
    public long insertOrReplace(T entity) {
        return dao.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<T> entities) {
        dao.insertOrReplaceInTx(entities);
    }

    @Override
    public void update(T entity) {
        dao.update(entity);
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }
}
