/*
 * Models a nested percentile table: one bean per sex, each with four measurements, and each
 * measurement with five lists of points. Three generic bases do all the work: Sex supplies the
 * four measurement getters, Lines the five list getters and Point the coordinates. Every named
 * subclass only fixes type parameters and adds no fields, so callers read any element through getX
 * and getY. Nothing sets the fields, so each level stays null unless written directly.
 */
package com.raldevex.module.analyze.entity;

import java.util.List;

/**
 * WHO 对比曲线（assets/who_line_chart_data.json）：boys、girls 下 height、weight、head_size、bmi
 * 各有 w_3rd、w_15th、w_50th、w_85th、w_97th 五条百分位曲线，每条为 {x 月龄, y 数值} 的点。
 * 各曲线的点类型只在名称上不同，都是 Point。
 */
public class BaseData {
    /**
     * Either bean may be null, as may each step below it, so a walk down to a point has to check
     * every level.
     */
    private BoysBean boys;
    private GirlsBean girls;

    public BoysBean getBoys() {
        return boys;
    }

    public GirlsBean getGirls() {
        return girls;
    }

    /**
     * 曲线上的一个点：x 月龄，y 数值
     */
    public static class Point {
        /**
         * x is an int, so a fractional x cannot be held here; y keeps decimals as a double.
         */
        private int x;
        private double y;

        public int getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    /**
     * 一个性别的四个项目
     */
    public static class Sex<H, W, D, B> {
        /**
         * The type parameters are unbounded, so Sex itself places no limit on what each
         * measurement holds; the subclasses below bind them to Lines types.
         */
        private H height;
        private W weight;
        /**
         * Field names head_size and bmi match the keys spelled in the class comment, unlike the
         * camel-case getters.
         */
        private D head_size;
        private B bmi;

        public H getHeight() {
            return height;
        }

        public W getWeight() {
            return weight;
        }

        public D getHead_size() {
            return head_size;
        }

        public B getBmi() {
            return bmi;
        }
    }

    /**
     * 一个项目的五条百分位曲线
     */
    public static class Lines<A extends Point, B extends Point, C extends Point, D extends Point, E extends Point> {
        /**
         * Example walk: getBoys().getHeight().getW_50th().get(0).getY() reads the y of the first
         * point of the boys' w_50th height list.
         */
        private List<A> w_3rd;
        private List<B> w_15th;
        private List<C> w_50th;
        private List<D> w_85th;
        private List<E> w_97th;

        public List<A> getW_3rd() {
            return w_3rd;
        }

        public List<B> getW_15th() {
            return w_15th;
        }

        public List<C> getW_50th() {
            return w_50th;
        }

        public List<D> getW_85th() {
            return w_85th;
        }

        public List<E> getW_97th() {
            return w_97th;
        }
    }

    /**
     * Binds Sex to the four nested Lines classes of the boys' side; the girls' side repeats the
     * same shape under X-suffixed names.
     */
    public static class BoysBean extends Sex<BoysBean.HeightBean, BoysBean.WeightBean, BoysBean.HeadSizeBean, BoysBean.BmiBean> {
        /**
         * Five empty leaf classes; the list that holds a point is the only thing that marks it as
         * a 3rd or a 97th percentile value.
         */
        public static class HeightBean extends Lines<HeightBean.W3rdBean, HeightBean.W15thBean, HeightBean.W50thBean, HeightBean.W85thBean, HeightBean.W97thBean> {
            public static class W3rdBean extends Point {
            }
            public static class W15thBean extends Point {
            }
            public static class W50thBean extends Point {
            }
            public static class W85thBean extends Point {
            }
            public static class W97thBean extends Point {
            }
        }

        /**
         * Same five-list structure as HeightBean, with the leaf names carrying one X.
         */
        public static class WeightBean extends Lines<WeightBean.W3rdBeanX, WeightBean.W15thBeanX, WeightBean.W50thBeanX, WeightBean.W85thBeanX, WeightBean.W97thBeanX> {
            public static class W3rdBeanX extends Point {
            }
            public static class W15thBeanX extends Point {
            }
            public static class W50thBeanX extends Point {
            }
            public static class W85thBeanX extends Point {
            }
            public static class W97thBeanX extends Point {
            }
        }

        /**
         * Same structure again, with the leaf names carrying XX.
         */
        public static class HeadSizeBean extends Lines<HeadSizeBean.W3rdBeanXX, HeadSizeBean.W15thBeanXX, HeadSizeBean.W50thBeanXX, HeadSizeBean.W85thBeanXX, HeadSizeBean.W97thBeanXX> {
            public static class W3rdBeanXX extends Point {
            }
            public static class W15thBeanXX extends Point {
            }
            public static class W50thBeanXX extends Point {
            }
            public static class W85thBeanXX extends Point {
            }
            public static class W97thBeanXX extends Point {
            }
        }

        /**
         * Same structure, with the leaf names carrying XXX; this is the last measurement on the
         * boys' side.
         */
        public static class BmiBean extends Lines<BmiBean.W3rdBeanXXX, BmiBean.W15thBeanXXX, BmiBean.W50thBeanXXX, BmiBean.W85thBeanXXX, BmiBean.W97thBeanXXX> {
            public static class W3rdBeanXXX extends Point {
            }
            public static class W15thBeanXXX extends Point {
            }
            public static class W50thBeanXXX extends Point {
            }
            public static class W85thBeanXXX extends Point {
            }
            public static class W97thBeanXXX extends Point {
            }
        }
    }

    /**
     * Same four-measurement shape as BoysBean, so code can handle both sexes through the shared
     * Sex and Lines types instead of one branch per sex.
     */
    public static class GirlsBean extends Sex<GirlsBean.HeightBeanX, GirlsBean.WeightBeanX, GirlsBean.HeadSizeBeanX, GirlsBean.BmiBeanX> {
        /**
         * Girls' height lists, with the leaf names carrying XXXX.
         */
        public static class HeightBeanX extends Lines<HeightBeanX.W3rdBeanXXXX, HeightBeanX.W15thBeanXXXX, HeightBeanX.W50thBeanXXXX, HeightBeanX.W85thBeanXXXX, HeightBeanX.W97thBeanXXXX> {
            public static class W3rdBeanXXXX extends Point {
            }
            public static class W15thBeanXXXX extends Point {
            }
            public static class W50thBeanXXXX extends Point {
            }
            public static class W85thBeanXXXX extends Point {
            }
            public static class W97thBeanXXXX extends Point {
            }
        }

        /**
         * Girls' weight lists, with the leaf names carrying XXXXX.
         */
        public static class WeightBeanX extends Lines<WeightBeanX.W3rdBeanXXXXX, WeightBeanX.W15thBeanXXXXX, WeightBeanX.W50thBeanXXXXX, WeightBeanX.W85thBeanXXXXX, WeightBeanX.W97thBeanXXXXX> {
            public static class W3rdBeanXXXXX extends Point {
            }
            public static class W15thBeanXXXXX extends Point {
            }
            public static class W50thBeanXXXXX extends Point {
            }
            public static class W85thBeanXXXXX extends Point {
            }
            public static class W97thBeanXXXXX extends Point {
            }
        }

        /**
         * Girls' head-size lists, with the leaf names carrying XXXXXX.
         */
        public static class HeadSizeBeanX extends Lines<HeadSizeBeanX.W3rdBeanXXXXXX, HeadSizeBeanX.W15thBeanXXXXXX, HeadSizeBeanX.W50thBeanXXXXXX, HeadSizeBeanX.W85thBeanXXXXXX, HeadSizeBeanX.W97thBeanXXXXXX> {
            public static class W3rdBeanXXXXXX extends Point {
            }
            public static class W15thBeanXXXXXX extends Point {
            }
            public static class W50thBeanXXXXXX extends Point {
            }
            public static class W85thBeanXXXXXX extends Point {
            }
            public static class W97thBeanXXXXXX extends Point {
            }
        }

        /**
         * Girls' BMI lists, with the leaf names carrying XXXXXXX; like every other leaf, each one
         * is a bare Point.
         */
        public static class BmiBeanX extends Lines<BmiBeanX.W3rdBeanXXXXXXX, BmiBeanX.W15thBeanXXXXXXX, BmiBeanX.W50thBeanXXXXXXX, BmiBeanX.W85thBeanXXXXXXX, BmiBeanX.W97thBeanXXXXXXX> {
            public static class W3rdBeanXXXXXXX extends Point {
            }
            public static class W15thBeanXXXXXXX extends Point {
            }
            public static class W50thBeanXXXXXXX extends Point {
            }
            public static class W85thBeanXXXXXXX extends Point {
            }
            public static class W97thBeanXXXXXXX extends Point {
            }
        }
    }
}
