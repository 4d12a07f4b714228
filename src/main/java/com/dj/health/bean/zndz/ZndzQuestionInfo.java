package com.dj.health.bean.zndz;

/**
 * 问题: one question of the guided diagnosis for a symptom. Only the list endpoint names it so far,
 * so it carries no fields.
 */
public class ZndzQuestionInfo {
}
