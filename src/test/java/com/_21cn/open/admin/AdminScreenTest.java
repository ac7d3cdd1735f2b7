/*
 * Base for the admin screen tests. runScreen drives one screen's pages over HTTP with get and
 * post, then reads the table through value to confirm what each action changed. Subclasses give
 * the screen name and table, a valid form, the key field and column used to find saved rows, and
 * the required field with its message. moreActions lets a subclass add steps after the audit and
 * before deletion.
 */
package com._21cn.open.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

import com._21cn.open.WebTestSupport;

/**
 * One admin screen driven as the back-office user does: list page, create form, an invalid and two valid saves,
 * search (status filter, paging), show, update, status change (eqId), audit (inIds), delete (eqId, inIds), and the
 * error page of an id that no longer exists.
 */
public abstract class AdminScreenTest extends WebTestSupport
{
    /** Form fields given as name, value pairs. */
    protected static Map<String, String> form(String... pairs)
    {
        Map<String, String> form = new LinkedHashMap<String, String>();
        // Pairs come as name then value. An odd count throws ArrayIndexOutOfBoundsException, and a
        // repeated name keeps its last value.
        for (int i = 0; i < pairs.length; i += 2)
        {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    /**
     * @param key a text field that names the object (changed by update), keyColumn its column
     * @param required a field the validator requires, requiredMessage its message
     */
    protected void runScreen(String screen, String table, Map<String, String> valid, String key, String keyColumn,
        String required, String requiredMessage) throws Exception
    {
        String base = "/admin/" + screen + "/";
        String list = get(base + "list.do?eqStatus=0");
        // The list page opened with eqStatus=0 must show the status 0 option, 暂停, as selected.
        assertTrue(list, list.contains("search.do") && list.contains("<option value=\"0\" selected>暂停</option>"));
        assertTrue(get(base + "create.do").contains("action=\"save.do\""));

        Map<String, String> invalid = new LinkedHashMap<String, String>(valid);
        // Blanking the required field must re-render the form with the validator's message instead
        // of saving.
        invalid.put(required, "");
        String errorForm = post(base + "save.do", invalid);
        assertTrue(errorForm, errorForm.contains(requiredMessage) && errorForm.contains("action=\"save.do\""));

        // The nanosecond suffix makes the names unique per run, so the lookup below does not match
        // rows left by earlier runs.
        String name = valid.get(key) + System.nanoTime();
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++)
        {
            Map<String, String> form = new LinkedHashMap<String, String>(valid);
            form.put(key, name + i);
            // Object i gets status i, so the first object is stopped (0) and the second has status
            // 1; their names end in "0" and "1".
            form.put("status", String.valueOf(i));
            // A successful save is expected to answer with an empty body.
            assertEquals("", post(base + "save.do", form));
            ids[i] = ((Number) value("SELECT ID FROM " + table + " WHERE " + keyColumn + " = '" + name + i + "'")).longValue();
        }

        JSONObject found = new JSONObject(get(base + "search.do?eqStatus=1&pageSize=1"));
        // rowCount must equal every status 1 row in the table, not just the two saved here, while
        // pageSize=1 limits objList to one entry.
        assertEquals(((Number) value("SELECT COUNT(*) FROM " + table + " WHERE STATUS = 1")).intValue(),
            found.getJSONObject("pageTurn").getInt("rowCount"));
        assertEquals(1, found.getJSONArray("objList").length());
        assertEquals("状态", found.getJSONObject("propertyTitle").getString("status"));
        String stopped = idsOf(new JSONObject(get(base + "search.do?eqStatus=0&pageSize=1000")).getJSONArray("objList"));
        // idsOf wraps every id in commas, so id 12 is not mistaken for part of 123.
        assertTrue(stopped.contains("," + ids[0] + ",") && !stopped.contains("," + ids[1] + ","));

        String shown = get(base + "show.do?id=" + ids[0]);
        assertTrue(shown, shown.contains("value=\"" + name + "0\"") && shown.contains("action=\"update.do\""));
        // The update sends only id and the key field; the key column must then read the name plus
        // "x".
        post(base + "update.do", form("id", String.valueOf(ids[0]), key, name + "x"));
        assertEquals(name + "x", value("SELECT " + keyColumn + " FROM " + table + " WHERE ID = " + ids[0]));

        get(base + "updateStatus.do?status=2&eqId=" + ids[0]);
        // Changing the status by eqId must touch only the first object.
        assertEquals(2, status(table, ids[0]));
        assertEquals(1, status(table, ids[1]));
        get(base + "audit.do?status=0&inIds=" + ids[0] + "," + ids[1]);
        // Audit with a comma list in inIds sets both objects to 0.
        assertEquals(0, status(table, ids[0]));
        assertEquals(0, status(table, ids[1]));
        moreActions(base, table, ids);

        get(base + "delete.do?eqId=" + ids[0]);
        // The test expects value to give null once the row is gone.
        assertNull(value("SELECT ID FROM " + table + " WHERE ID = " + ids[0]));
        assertNotNull(value("SELECT ID FROM " + table + " WHERE ID = " + ids[1]));
        get(base + "delete.do?inIds=" + ids[1]);
        assertNull(value("SELECT ID FROM " + table + " WHERE ID = " + ids[1]));

        String error = get(base + "show.do?id=" + ids[0]);
        // Showing a deleted id must give the 无效参数 message page, with no exception text in it.
        assertTrue(error, error.contains("无效参数"));
        assertFalse(error, error.contains("Exception"));
    }

    /** Actions of one screen only, run on the two saved objects before they are deleted. */
    protected void moreActions(String base, String table, long[] ids) throws Exception
    {
    }

    private static int status(String table, long id) throws Exception
    {
        return ((Number) value("SELECT STATUS FROM " + table + " WHERE ID = " + id)).intValue();
    }

    private static String idsOf(JSONArray objList) throws Exception
    {
        // For example, ids 5 and 12 give ",5,12,".
        StringBuilder ids = new StringBuilder(",");
        for (int i = 0; i < objList.length(); i++)
        {
            ids.append(objList.getJSONObject(i).getLong("id")).append(',');
        }
        return ids.toString();
    }
}
