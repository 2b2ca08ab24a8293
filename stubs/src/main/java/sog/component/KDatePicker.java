// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.Date;

/**
 * A month grid with the chosen day marked, today at first. Focused, it takes the cursor keys:
 * left and right move one day, up and down one week.
 */
public class KDatePicker extends KComponent {
    private final Calendar date = Calendar.getInstance();
    private int gridColor;
    private int gridColorActive;
    private int bgColorHeader;
    private int fontSizeHeader = 16;

    public Date getDate() {
        return date.getTime();
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridColorActive(int color) {
        gridColorActive = color;
    }

    public void setBgColorHeader(int color) {
        bgColorHeader = color;
    }

    public void setFontSizeHeader(int size) {
        fontSizeHeader = size;
    }

    boolean focusable() {
        return true;
    }

    void move(int key) {
        date.add(Calendar.DATE, key == 16 ? -1 : key == 18 ? 1 : key == 17 ? -7 : 7);
    }

    void draw(Graphics2D g, boolean focused) {
        int header = fontSizeHeader * 2;
        fill(g, bgColorHeader, xpos, ypos, width, header);
        drawText(g, date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1), xpos, ypos, width,
                header, fontSizeHeader, foreColor, true, false);
        fill(g, bgColor, xpos, ypos + header, width, height - header);
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.DATE, 1);
        int offset = day.get(Calendar.DAY_OF_WEEK) - 1;
        int cellWidth = width / 7;
        int cellHeight = (height - header) / 6;
        for (int n = 1; n <= date.getActualMaximum(Calendar.DATE); n++) {
            int x = xpos + (offset + n - 1) % 7 * cellWidth;
            int y = ypos + header + (offset + n - 1) / 7 * cellHeight;
            boolean chosen = n == date.get(Calendar.DATE);
            if (chosen) {
                fill(g, bgColorActive, x, y, cellWidth, cellHeight);
            }
            g.setColor(new Color(chosen ? gridColorActive : gridColor, true));
            g.drawRect(x, y, cellWidth, cellHeight);
            drawText(g, String.valueOf(n), x, y, cellWidth, cellHeight, fontSize,
                    chosen ? foreColorActive : foreColor, true, false);
        }
        if (focused) {
            drawFocus(g);
        }
    }
}
