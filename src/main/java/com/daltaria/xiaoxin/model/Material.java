package com.daltaria.xiaoxin.model;

import java.io.Serializable;

/**
 * A textbook the teacher has added. useType "1" marks the one in use, "0" the others.
 */
public class Material implements Serializable {
    public String materialId;
    public String materialName;
    public String subjectName;
    public String useType;
}
