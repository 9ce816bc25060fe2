/*
 * Shared constants for the analyze module: one string key, seven distinct int codes for the
 * analyze and history page kinds, and text labels for lines such as the standard-deviation and
 * percentile curves and the baby's own data.
 */
package com.raldevex.module.analyze;

public interface AnalyzeConstants {
    String ANALYZE_PAGE_TYPE = "com.raldevex.ANALYZE_PAGE_TYPE";
    int ANALYZE_HEIGHT       = 0x50D;
    int ANALYZE_WEIGHT       = 0x50E;
    int ANALYZE_HEAD_CIRCLE  = 0x50F;
    int HISTORY_HEIGHT       = 0x510;
    int HISTORY_WEIGHT       = 0x511;
    int HISTORY_HEAD_CIRCLE  = 0x512;
    int HISTORY_BMI          = 0x513;

    String LINE_A3SD   = "-3SD";
    String LINE_A2SD   = "-2SD";
    String LINE_A1SD   = "-1SD";
    String LINE_3RD    = "3rd";
    String LINE_15TH   = "15th";
    String LINE_50TH   = "50th";
    String LINE_85TH   = "85th";
    String LINE_97TH   = "97th";
    String LINE_BABY   = "baby数据";
    String LINE_MEDIAN = "中位数";
    String LINE_B1SD   = "+1SD";
    String LINE_B2SD   = "+2SD";
    String LINE_B3SD   = "+3SD";
}
