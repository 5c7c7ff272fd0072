// Stand-in for LitePal (not served): a small ORM over android.database.sqlite. One table a model
// class; a column a plain field, `<field>_id` for a field of a model type; list fields are not
// stored; `id` is the key.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    internal lateinit var db: SQLiteDatabase
    private val tables = HashSet<Class<*>>()

    fun initialize(context: Context) {
        // A fixed name, whereas LitePal takes the database name from litepal.xml.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
        tables.clear()
    }

    fun where(vararg conditions: String) = FluentQuery(conditions)

    @JvmStatic
    fun order(column: String) = FluentQuery(emptyArray()).order(column)

    @JvmStatic
    fun <T> find(cls: Class<T>, id: Long, isEager: Boolean): T? = where("id = ?", "$id").find(cls, isEager).firstOrNull()

    @JvmStatic
    fun delete(cls: Class<*>, id: Long) = db.delete(table(cls), "id = ?", arrayOf("$id"))

    fun update(cls: Class<*>, values: ContentValues, id: Long) = db.update(table(cls), values, "id = ?", arrayOf("$id"))

    internal fun columns(cls: Class<*>): List<Field> = cls.declaredFields.filter {
        !Modifier.isStatic(it.modifiers) && it.name != "id" && !List::class.java.isAssignableFrom(it.type)
    }.onEach { it.isAccessible = true }

    internal fun column(f: Field) = if (LitePalSupport::class.java.isAssignableFrom(f.type)) f.name + "_id" else f.name

    internal fun table(cls: Class<*>): String {
        val name = cls.simpleName.lowercase()
        // Tables are made on first use and never altered, unlike LitePal, which builds and
        // upgrades them from the litepal.xml mapping list.
        if (tables.add(cls)) db.execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT" +
                columns(cls).joinToString("") { ", ${column(it)} " + if (it.type == String::class.java) "TEXT" else "NUMERIC" } + ")")
        return name
    }

    internal fun <T> read(cls: Class<T>, c: Cursor, isEager: Boolean): T {
        val model = cls.getDeclaredConstructor().newInstance()
        (model as LitePalSupport).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"))
        for (f in columns(cls)) {
            val i = c.getColumnIndexOrThrow(column(f))
            if (c.isNull(i)) continue
            // Reads only Int, Long and String values and treats any other type as a model id,
            // whereas LitePal also maps boolean, double and Date fields.
            f.set(model, when (f.type) {
                Int::class.java -> c.getInt(i)
                Long::class.java -> c.getLong(i)
                String::class.java -> c.getString(i)
                else -> if (isEager) find(f.type, c.getLong(i), true) else null
            })
        }
        return model
    }
}

class FluentQuery(private val conditions: Array<out String>) {
    private var orderBy: String? = null

    fun order(column: String) = apply { orderBy = column }

    fun <T> find(cls: Class<T>, isEager: Boolean = false): MutableList<T> {
        val list = ArrayList<T>()
        LitePal.db.query(LitePal.table(cls), null, conditions.firstOrNull(), conditions.drop(1).toTypedArray(), null, null, orderBy)
            .use { while (it.moveToNext()) list.add(LitePal.read(cls, it, isEager)) }
        return list
    }
}

abstract class LitePalSupport {
    internal var baseObjId: Long
        get() = idField().getLong(this)
        set(value) = idField().setLong(this, value)

    private fun idField() = javaClass.getDeclaredField("id").apply { isAccessible = true }

    fun save(): Boolean {
        val values = ContentValues()
        for (f in LitePal.columns(javaClass)) {
            val v = f.get(this)
            values.put(LitePal.column(f), if (v is LitePalSupport) v.baseObjId.takeIf { it > 0 }?.toString() else v?.toString())
        }
        val table = LitePal.table(javaClass)
        if (baseObjId > 0) LitePal.db.update(table, values, "id = ?", arrayOf("$baseObjId"))
        else baseObjId = LitePal.db.insert(table, null, values)
        return baseObjId > 0
    }
}
