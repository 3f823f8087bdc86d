/*
 * Enum of three answer states with no fields or codes.
 */
package com.dalnotra.subjectone.type;

/**
 * State of one answered question: not answered, answered right, answered wrong.
 */
public enum AnswerStatus {
    NONE,
    RIGHT,
    ERROR
}
