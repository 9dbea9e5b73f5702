/*
 * A field marker kept at run time; foreignKey names the column in the other table that points back
 * to the owning row.
 */
package com.soldaren.framework.util.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a list of rows of another table that point back to this row through foreignKey.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HasMany {
    String foreignKey();
}
