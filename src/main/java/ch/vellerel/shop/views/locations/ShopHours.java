/*
 * One opening-hours entry: a weekday number plus begin and end strings, readable only through
 * getters.
 */
package ch.vellerel.shop.views.locations;

import java.io.Serializable;

public class ShopHours implements Serializable {

  public int getWeekday() {
    return weekday;
  }

  private int weekday;

  public String getBegin() {
    return begin;
  }

  private String begin;

  public String getEnd() {
    return end;
  }

  private String end;
}
