package com.dj.health.bean;

/**
 * An exam appointment as the exam endpoints answer it. It is only passed along (events, the cancel
 * dialog); nothing reads its content yet, so it carries no fields.
 */
public class ExamAppointsInfo {
}
