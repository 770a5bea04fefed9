/*
 * One contact entry made of a title, an account and an icon.
 */
package com.weldalin.pome.data.dto;

public class ContactUsDto {
    public String title;
    public String account;
    public String icon;
}
