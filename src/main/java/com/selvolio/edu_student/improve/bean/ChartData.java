package com.selvolio.edu_student.improve.bean;

/**
 * One slice of a JerryChartView: colour, share of the whole (0..1), text colour, and whether it is highlighted.
 */
public class ChartData {

    public int color;
    public float ratio;
    public int textColor;
    public boolean highlight;

    public ChartData(int color, float ratio, int textColor, boolean highlight) {
        this.color = color;
        this.ratio = ratio;
        this.textColor = textColor;
        this.highlight = highlight;
    }

    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
