/*
 * Single-table data contract that callers use without holding a DAO; queries still go through
 * greenDAO's QueryBuilder.
 */
package com.syvero.toon.core.db;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 单表的数据访问：实体类型 T，主键类型 K
 */
public interface IDBAccess<T, K> {

    long insertOrReplace(T entity);

    void insertOrReplaceInTx(Iterable<T> entities);

    void update(T entity);

    QueryBuilder<T> queryBuilder();
}
