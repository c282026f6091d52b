/*
 * Checks the backend rules the learning screens rely on, by calling endpoints through call and
 * reading the Backend store directly. It covers how hand-ins are scored, that papers and exercises
 * to answer carry no right answers, the practice report's accuracy, a lesson's homework state, and
 * the refusal of unknown users and papers. It ends with how the course screen reacts to a missing
 * paper. One step adds a marked result to the shared store and removes it again in finally, so the
 * seeded data stays as other tests expect.
 */
package com.selvolio.edu_student.learning;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearningRulesTest extends LearningTest {

    @Test
    public void handInsAreScoredAgainstTheRightAnswers() {
        // Exercise: letters in any order are right, an empty answer is wrong; the score adds up.
        JsonObject scored = call(Constant.handInExercise, true, "{\"homeWorkCode\":\"HW1011\",\"answers\":"
                + "[{\"id\":\"1\",\"answer\":\"A\"},{\"id\":\"2\",\"answer\":\"\"},{\"id\":\"3\",\"answer\":\"CA\"}]}");
        assertEquals(200, scored.get("code").getAsInt());
        // Answer 2 is empty and so is wrong, while "CA" matches a right AC.
        assertEquals("[true,false,true]", scored.getAsJsonObject("result").get("right").toString());
        // Two right answers out of three add up to a score of 10.
        assertEquals(10, scored.getAsJsonObject("result").get("score").getAsInt());
        // The scored result carries the right answer for the wrong second question.
        assertEquals("B", scored.getAsJsonObject("result").getAsJsonArray("answers").get(1).getAsJsonObject().get("ctbAnswer").getAsString());
        // The hand-in is appended to the store, so the last entry must be this one.
        JsonArray handIns = Backend.get().store.list("exerciseHandIns");
        assertEquals("HW1011", handIns.get(handIns.size() - 1).getAsJsonObject().get("homeWorkCode").getAsString());
        // …while the exercise to answer has no answers or analyses.
        JsonObject exercise = call(Constant.getExercise + "HW1011", true, null).getAsJsonObject("result");
        // The copy a student answers from has no ctbAnswer, unlike the scored result above.
        assertFalse(exercise.getAsJsonArray("answers").get(0).getAsJsonObject().has("ctbAnswer"));

        // Practice report of the seeded hand-in: C right, B for A wrong, nothing for AC undone.
        JsonObject report = call(Constant.getPracticeResult + "student=a1b2c3d4-0001&waresId=8102&waresSlaveId=21&paperId=p-1002", true, null);
        // One right answer out of three gives 33, a whole percent cut down rather than rounded.
        assertEquals("33", report.getAsJsonObject("result").get("accuracy").getAsString());
        JsonArray single = report.getAsJsonObject("result").getAsJsonArray("bigQusetions").get(0).getAsJsonObject().getAsJsonArray("list");
        assertEquals("C", single.get(0).getAsJsonObject().get("selfAnswer").getAsString());
        assertEquals("B", single.get(1).getAsJsonObject().get("selfAnswer").getAsString());
        assertEquals("A", single.get(1).getAsJsonObject().get("answer").getAsString());
        String second = Constant.getPracticeResult + "student=a1b2c3d4-0001&waresId=8102&waresSlaveId=22&paperId=p-1003";
        // Paper p-1003 has no marked result yet, so its report is refused with 404.
        assertEquals(404, call(second, true, null).get("code").getAsInt());
        // Before marking, the lesson at index 1 of the course list reports homework state 1.
        assertEquals(1, myCourse(6).list.get(1).isHomeWork);
        // Once a hand-in of a lesson's homework is marked, the lesson shows it handed in, with its report.
        JsonArray results = Backend.get().store.list("paperResults");
        JsonObject marked = JsonParser.parseString("{\"openId\":\"a1b2c3d4-0001\",\"paperId\":\"p-1003\","
                + "\"answers\":[{\"id\":\"q-1003-1\",\"selfAnswer\":\"A\"},{\"id\":\"q-1003-3\",\"selfAnswer\":\"CA\"}]}").getAsJsonObject();
        // Adding to the live store list changes what the backend answers right away, and the
        // finally block removes the entry so later calls see the seed again.
        results.add(marked);
        try {
            assertEquals(2, myCourse(6).list.get(1).isHomeWork);
            // Two right answers out of three give 66, cut down to a whole number like the 33
            // above.
            assertEquals("66", call(second, true, null).getAsJsonObject("result").get("accuracy").getAsString());
        } finally {
            results.remove(marked);
        }

        // The paper to answer keeps its right answers on the server.
        JsonObject paper = call(Constant.TOTESTPAPER + "p-1001", false, null).getAsJsonObject("result");
        for (JsonElement big : paper.getAsJsonArray("bigQusetions")) {
            for (JsonElement q : big.getAsJsonObject().getAsJsonArray("list")) {
                // No question in the paper may expose its answer field, yet each option list must
                // still carry its option keys.
                assertFalse(q.getAsJsonObject().has("answer"));
                assertTrue(q.getAsJsonObject().get("quesOption").getAsString().contains("optionKey"));
            }
        }
    }

    @Test
    public void unknownUsersAndPapersAreRefused() {
        // An unknown caller gets code 600002, both for the course list and for a hand-in.
        assertEquals(600002, call(Constant.GET_MYCOURSE + "curriculumType=3", false, null).get("code").getAsInt());
        assertEquals(600002, call(Constant.handInExercise, false, "{\"homeWorkCode\":\"HW1011\"}").get("code").getAsInt());
        JsonObject missing = call(Constant.GETPAPERINFO + "p-none", true, null);
        assertEquals(404, missing.get("code").getAsInt());
        // A missing paper comes back with code 404 and a JSON null result, not an empty object.
        assertTrue(missing.get("result").isJsonNull());

        // The course screen shows the message of a paper that isn't there and opens nothing.
        CourseDetailActivity detail = courseDetail(3);
        detail.getDataAndInit("p-none");
        waitFor(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started for the missing paper, and the list stays enabled after the
        // failed load.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.findViewById(R.id.listview).isEnabled());
    }
}
