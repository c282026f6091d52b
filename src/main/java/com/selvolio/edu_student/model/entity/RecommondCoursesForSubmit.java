/*
 * Chart data made of a type and two score lists, one per chart; each entry pairs an id with a
 * float score and a display name.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class RecommondCoursesForSubmit {

    /**
     * type : 1
     * Columnar : [{"id":"dota","score":1.41},{"id":"loL","score":10.09},{"id":"cf","score":90.37},{"id":"麻将","score":59.63}]
     * Radar : [{"id":"sdf","score":23.5},{"id":"sdff","score":591},{"id":"sfhg","score":30},{"id":"sdfsd","score":44.93},{"id":"sdfg","score":95.33}]
     */

    public int type;
    /**
     * Fields start with capital letters to match the sample keys Columnar and Radar; the Columnar
     * field shares its name with its element class.
     */
    public List<Columnar> Columnar;
    public List<RadarBean> Radar;

    public static class Columnar {
        /**
         * id : dota
         * score : 1.41
         */

        public String id;
        public float score;
        public String childrenCtbCodeName;
    }

    public static class RadarBean {
        /**
         * id : sdf
         * score : 23.5
         */

        public String id;
        public float score;
        public String capacityName;
    }
}
