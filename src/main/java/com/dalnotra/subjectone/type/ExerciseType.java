/*
 * Enumerates the exercise modules, each tied to the int code passed between screens, and maps such
 * a code back to its constant.
 */
package com.dalnotra.subjectone.type;

/**
 * Exercise modules; code is the "exam_type" extra and the module number of BaseActivity's
 * titles (1 practice test, 2 order, 3 chapter, 4 special, 5 random, 6 strengthen, 7 wrong book).
 */
public enum ExerciseType {
    PRACTICE(1),
    ORDER(2),
    CHAPTER(3),
    SPECIAL(4),
    RANDOM(5),
    STRENGTHEN(6),
    WRONG(7);

    public final int code;

    ExerciseType(int code) {
        this.code = code;
    }

    /**
     * The type with this code, or null for an unknown code.
     */
    public static ExerciseType valueOf(int code) {
        // Scans the seven constants in order: 5 gives RANDOM, while 0 or 8 matches none and
        // returns null, so a caller must check before switching on the result. This overload sits
        // beside the enum's built-in valueOf(String).
        for (ExerciseType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
