/*
 * Models the comparison-curve JSON as nested read-only beans: a root with two sex branches, each
 * with four measurements, each with seven point lists. The generic Lines class declares the seven
 * list fields and their getters once, and the nested bean classes only bind its type parameters to
 * distinct, empty Point subclasses. Weight and BMI reuse the height bean by inheritance, and the
 * girls' bean reuses the whole boys' bean, so a change to one shape changes the others. No field
 * has a setter or constructor argument, so every getter returns null until the field is filled
 * from outside.
 */
package com.raldevex.module.analyze.entity;

import java.util.List;

/**
 * 中国标准对比曲线（assets/chain_line_chart_data.json）：boys、girls 下 height、weight、head_size、bmi
 * 各有 A3SD、A2SD、A1SD、median、B1SD、B2SD、B3SD 七条曲线，点同 BaseData.Point。
 * 女孩与男孩结构相同，体重、BMI 与身高的点类型相同。
 */
public class ChinaLineData {
    private BoysBean boys;
    private GirlsBean girls;

    public BoysBean getBoys() {
        return boys;
    }

    public GirlsBean getGirls() {
        return girls;
    }

    /**
     * 一个项目的七条曲线
     */
    public static class Lines<A3 extends BaseData.Point, A2 extends BaseData.Point, A1 extends BaseData.Point,
            M extends BaseData.Point, B1 extends BaseData.Point, B2 extends BaseData.Point, B3 extends BaseData.Point> {
        private List<A3> A3SD;
        private List<A2> A2SD;
        private List<A1> A1SD;
        private List<M> median;
        private List<B1> B1SD;
        private List<B2> B2SD;
        private List<B3> B3SD;

        public List<A3> getA3SD() {
            return A3SD;
        }

        public List<A2> getA2SD() {
            return A2SD;
        }

        public List<A1> getA1SD() {
            return A1SD;
        }

        public List<M> getMedian() {
            return median;
        }

        public List<B1> getB1SD() {
            return B1SD;
        }

        public List<B2> getB2SD() {
            return B2SD;
        }

        public List<B3> getB3SD() {
            return B3SD;
        }
    }

    /**
     * Binds the Sex base class's four type parameters to this bean's own measurement classes, in
     * the order given here: height, weight, head size, BMI.
     */
    public static class BoysBean extends BaseData.Sex<BoysBean.HeightBean, BoysBean.WeightBean, BoysBean.HeadSizeBean, BoysBean.BmiBean> {
        /**
         * Seven empty Point subclasses give each curve its own type; they add no fields, so every
         * list holds plain Point data.
         */
        public static class HeightBean extends Lines<HeightBean.A3SDBean, HeightBean.A2SDBean, HeightBean.A1SDBean,
                HeightBean.MedianBean, HeightBean.B1SDBean, HeightBean.B2SDBean, HeightBean.B3SDBean> {
            public static class A3SDBean extends BaseData.Point {
            }
            public static class A2SDBean extends BaseData.Point {
            }
            public static class A1SDBean extends BaseData.Point {
            }
            public static class MedianBean extends BaseData.Point {
            }
            public static class B1SDBean extends BaseData.Point {
            }
            public static class B2SDBean extends BaseData.Point {
            }
            public static class B3SDBean extends BaseData.Point {
            }
        }

        /**
         * Inherits the height bean unchanged, so the weight curves have exactly the same seven
         * lists and point types as height.
         */
        public static class WeightBean extends HeightBean {
        }

        public static class BmiBean extends HeightBean {
        }

        /**
         * Same seven-curve shape as height, built from its own empty subclasses; the A2SDBean name
         * here is nested in this class, so it does not clash with the height bean's class of that
         * name.
         */
        public static class HeadSizeBean extends Lines<HeadSizeBean.A3SDBeanX, HeadSizeBean.A2SDBean, HeadSizeBean.A1SDBeanX,
                HeadSizeBean.MedianBeanX, HeadSizeBean.B1SDBeanX, HeadSizeBean.B2SDBeanX, HeadSizeBean.B3SDBeanX> {
            public static class A3SDBeanX extends BaseData.Point {
            }
            public static class A2SDBean extends BaseData.Point {
            }
            public static class A1SDBeanX extends BaseData.Point {
            }
            public static class MedianBeanX extends BaseData.Point {
            }
            public static class B1SDBeanX extends BaseData.Point {
            }
            public static class B2SDBeanX extends BaseData.Point {
            }
            public static class B3SDBeanX extends BaseData.Point {
            }
        }
    }

    /**
     * Adds nothing, so girls' data uses the boys' height, weight, head-size and BMI beans; any
     * field added to the boys' bean appears for girls too.
     */
    public static class GirlsBean extends BoysBean {
    }
}
