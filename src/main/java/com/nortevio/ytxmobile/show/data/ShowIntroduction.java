/*
 * Wraps either a teacher profile or a plain text introduction for the introduction tab. Each
 * factory fills exactly one of the two fields and leaves the other null.
 */
package com.nortevio.ytxmobile.show.data;

import com.nortevio.data.FuYinWorld;

public class ShowIntroduction {
    private ShowTeacher teacherIntro;

    private String showIntro;

    private ShowIntroduction() {
    }

    private ShowIntroduction(ShowTeacher teacher) {
        teacherIntro = teacher;
    }

    /**
     * Gives null rather than an empty introduction when no teacher is passed.
     */
    public static ShowIntroduction from(FuYinWorld.Teacher teacher) {
        return teacher == null ? null : new ShowIntroduction(ShowTeacher.toShowTeacher(teacher));
    }

    public static ShowIntroduction from(String showIntro) {
        ShowIntroduction showIntroduction = new ShowIntroduction();
        showIntroduction.showIntro = showIntro;
        return showIntroduction;
    }

    public String getShowIntro() {
        return showIntro;
    }

    public ShowTeacher getTeacherIntro() {
        return teacherIntro;
    }

    public static class ShowTeacher {
        public String iconUrl;
        public String teacherName;
        public String teacherTitle;

        public String teacherInfo;

        private ShowTeacher() {}

        /**
         * Copies the four public fields from the source teacher one to one, and gives null for
         * null input.
         */
        private static ShowTeacher toShowTeacher(FuYinWorld.Teacher teacher) {
            if (teacher == null) {
                return null;
            }
            ShowTeacher showTeacher = new ShowTeacher();
            showTeacher.iconUrl = teacher.iconUrl;
            showTeacher.teacherName = teacher.teacherName;
            showTeacher.teacherTitle = teacher.teacherTitle;
            showTeacher.teacherInfo = teacher.teacherInfo;
            return showTeacher;
        }
    }
}
