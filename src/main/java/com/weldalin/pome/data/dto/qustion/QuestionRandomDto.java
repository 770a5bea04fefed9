/*
 * Wraps a single content string with no other fields or logic.
 */
package com.weldalin.pome.data.dto.qustion;

public class QuestionRandomDto {
    public String content;
}
