/* Part of the replacement backend (see Backend): the lookup tables the app downloads at start. */
package server;

class CatalogueRoutes {
    static void register(Backend backend) {
        String base = "/keepMark-student-business/";
        backend.on(base + "getAllStage", request -> Reply.ok(backend.store.list("stages")));
        backend.on(base + "getAllClass", request -> Reply.ok(backend.store.list("classes")));
        backend.on(base + "getAllSubjects", request -> Reply.ok(backend.store.list("subjects")));
        backend.on(base + "getAllCourseAndStage", request -> Reply.ok(backend.store.list("courseAndStage")));
    }
}
