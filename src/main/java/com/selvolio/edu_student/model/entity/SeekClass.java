/*
 * Maps a name and code pair onto the ORMLite table class, and the database generates each row's id
 * on insert.
 */
package com.selvolio.edu_student.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "class")
public class SeekClass {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String code;

}
