/*
 * Calls the backend's catalogue endpoints through HttpUtils.get and feeds the replies to the app's
 * parsers, checking the fields they read, paging counts included. Calls that pass a token and
 * openId act as the user returned by login. expect checks that a call fails with an ApiException
 * carrying a given code and message.
 */
package com.selvolio.edu_student.catalogue;

import com.google.gson.Gson;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.model.entity.OneAndOneClassList;
import com.selvolio.edu_student.model.entity.SearchTeacherBean;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.model.parser.TeacherParser;
import com.selvolio.edu_student.model.parser.UserParser;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** The parsers the catalogue screens use, on the backend's replies, and its error replies. */
public class CatalogueParsersTest extends AppTest {

    @Test
    public void listsAndDetailsParse() throws Exception {
        // Famous lectures by 4: 11 make 3 pages, counted in total; the int fields of SmallClass read.
        String famous = HttpUtils.get(Constant.waresList + "pageNo=3&pageSize=4&curriculumType=6&order=price&orderType=asc");
        // Pages and total come back as strings; the last page holds 11 - 2 * 4 = 3 items.
        assertEquals("3", ParserUtils.getPages(famous));
        assertEquals("11", ParserUtils.getTotalCount(famous));
        List<SmallClass> last = MainParser.getSmallClassList(famous);
        assertEquals(3, last.size());
        assertEquals(6, last.get(0).curriculumType);
        // price is read as a string, so it is parsed to compare it as a number.
        assertEquals(19, Integer.parseInt(last.get(2).price));

        SmallClassDetails big = MainParser.smallClassDetails(HttpUtils.get(Constant.waresInfo + "id=102"));
        // The discount fields and the first slaves entry come from the detail reply for course
        // 102.
        assertEquals(1, big.isDiscount);
        assertEquals(79.0, big.priceDiscount, 0);
        assertEquals("高一", big.gradeName);
        assertEquals("时态", big.slaves.get(0).content);
        assertEquals(3, MainParser.getVideoClass(HttpUtils.get(Constant.waresList + "curriculumType=2")).size());

        TeacherShop shop = TeacherParser.getTeacherShopMessage(HttpUtils.get(Constant.getTeacherStore + "teacherId=t-0001"));
        assertEquals("李明的工作室", shop.storeName);
        assertEquals("/images/shop-bg5.jpg", shop.storeBackPic);
        // The search reply is mapped with Gson directly; the keyword is URL-encoded because it is
        // Chinese text.
        SearchTeacherBean studios = new Gson().fromJson(HttpUtils.get(Constant.tosearch + "pageNo=1&pageSize=10&searchType=1&keyword=" + java.net.URLEncoder.encode("语文") + "&order=&orderType="), SearchTeacherBean.class);
        assertEquals("t-0003", studios.list.get(0).userOpenId);
        // One subject and grade lists 外研版 exactly once, another not at all.
        assertEquals(1, ParserUtils.getSeekBook(HttpUtils.get(Constant.getBooks + "subject=yy&grade=31")).stream().filter(b -> b.name.equals("外研版")).count());
        assertFalse(ParserUtils.getSeekBook(HttpUtils.get(Constant.getBooks + "subject=sx&grade=c2")).stream().anyMatch(b -> b.name.equals("外研版")));
    }

    @Test
    public void boughtCoursesTeachersAndTheAccountChecks() throws Exception {
        UserEntity user = login();
        // Calls for the student's own courses pass the user's token and openId.
        String live = HttpUtils.get(user.token, user.openId, Constant.studentWaresList + "curriculumType=0&pageNo=1&pageSize=10");
        List<CourseSmallClass> courses = CouresParser.getCourseSmallClass(live);
        assertEquals("101", courses.get(0).id);
        assertEquals(1, courses.get(0).isHomeWork);
        // getSmallClassList with "0" reads 3 entries from the same reply.
        assertEquals(3, CouresParser.getSmallClassList(live, "0").size());
        List<OneAndOneClassList> lessons = CouresParser.get121ClassList(
                HttpUtils.get(user.token, user.openId, Constant.studentWaresList + "curriculumType=1&pageNo=1&pageSize=10"), "0");
        assertEquals("说明文阅读", lessons.get(1).content);
        assertEquals(1, UserParser.getMyTeacher(HttpUtils.get(user.token, user.openId, Constant.getTeacher + "curriculumType=3&pageNo=1&pageSize=10")).size());

        // An unknown account is told to log in again; an unknown course or a second collect fails with the message shown.
        expect(600002, "token过期,请重新登录", () -> HttpUtils.get("nobody", "nobody", Constant.findattentionexist + "teacherId=t-0001"));
        expect(600002, "账号异常", () -> HttpUtils.get("nobody", "nobody", Constant.getCollect + "type=0&pageNo=1&pageSize=10"));
        expect(404, "课程不存在", () -> HttpUtils.get(Constant.waresInfo + "id=999"));
        // Collecting course 205 works once and a second collect fails with 400; findcollect
        // answers "true" until delcollect removes it.
        assertEquals("收藏成功", HttpUtils.get(user.token, user.openId, Constant.collect + "waresId=205&type=6"));
        expect(400, "已收藏该课程", () -> HttpUtils.get(user.token, user.openId, Constant.collect + "waresId=205&type=6"));
        assertEquals("true", HttpUtils.get(user.token, user.openId, Constant.findcollect + "waresId=205"));
        assertEquals("取消收藏成功", HttpUtils.get(user.token, user.openId, Constant.delcollect + "ids=205"));
    }

    /**
     * Lets a lambda throw checked exceptions and return the reply, which Runnable does not allow.
     */
    interface Call {
        Object run() throws Exception;
    }

    /**
     * fail sits inside the try, but the AssertionError it throws is not an ApiException, so a call
     * that succeeds fails the test; any other exception propagates too.
     */
    private static void expect(int errno, String message, Call call) throws Exception {
        try {
            call.run();
            fail("no error");
        } catch (HttpUtils.ApiException e) {
            assertEquals(errno, e.errno);
            assertEquals(message, e.getMessage());
        }
    }
}
