// Stand-in for BRV (com.github.liangjingkanji:BRV, not served by the registry): a RecyclerView
// adapter over data binding. Items are typed by model class (addType), each type inflates its
// registered layout with DataBindingUtil; holders hand out the binding and the model.
// The app also calls R8-shortened names of this class; they are kept as aliases:
// a(static addModels) m(setModels) t(models) u(toggleMode) v(checkedPosition) o(toggle)
// b(checkedAll) l(setChecked / interface type pool) k(type pool / onClick) e(getModel)
// f/i(onBind) h(onChecked) n(singleMode on) r(headers); holder c(modelPosition) d(getModel) d_3(cached binding).
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    companion object {
        /** addModels with its defaults, as the minified callers use it. */
        @JvmStatic
        fun a(adapter: BindingAdapter, models: List<Any?>?) {
            adapter.addModels(models)
        }
    }

    /** The RecyclerView this adapter is attached to. */
    var rv: RecyclerView? = null

    // ---- type pools: model type (a KType, or a KClass as some callers put it) -> (model, position) -> layout id ----
    /** Type pool for plain classes (BRV typePool). */
    @JvmField
    val k: MutableMap<Any, Any.(Int) -> Int> = LinkedHashMap()

    /** Type pool for interfaces, matched by isInstance (BRV interfacePool). */
    @JvmField
    val l: MutableMap<Any, Any.(Int) -> Int> = LinkedHashMap()

    inline fun <reified M> addType(layout: Int) {
        if (M::class.java.isInterface) {
            l[typeOf<M>()] = { layout }
        } else {
            k[typeOf<M>()] = { layout }
        }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        val typed = block as Any.(Int) -> Int
        if (M::class.java.isInterface) {
            l[typeOf<M>()] = typed
        } else {
            k[typeOf<M>()] = typed
        }
    }

    // ---- listeners ----
    /** onBind block. */
    @JvmField
    var f: (BindingViewHolder.() -> Unit)? = null

    /** onChecked block: (position, checked, allChecked). */
    @JvmField
    var h: ((Int, Boolean, Boolean) -> Unit)? = null

    private var onCreateBlock: (BindingViewHolder.(Int) -> Unit)? = null
    private var onToggleBlock: ((Int, Boolean, Boolean) -> Unit)? = null
    private var onPayloadBlock: (BindingViewHolder.(List<Any>) -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()

    fun onBind(block: BindingViewHolder.() -> Unit) {
        f = block
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreateBlock = block
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        h = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggleBlock = block
    }

    fun onPayload(block: BindingViewHolder.(payloads: List<Any>) -> Unit) {
        onPayloadBlock = block
    }

    /** Click listener for the views with these ids inside each item. */
    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (id in ids) clickListeners[id] = block
    }

    /** Click listener for the view with this id inside each item. */
    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[this] = block
    }

    /** Short name of onClick. */
    fun k(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(*ids, block = block)
    }

    /** Short name of onClick, the ids as an array. */
    @JvmName("kIds")
    fun k(ids: IntArray, block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(*ids, block = block)
    }

    /** Short name of onClick, one id. */
    fun k(id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(id, block = block)
    }

    /** Short name of onBind. */
    fun i(block: BindingViewHolder.() -> Unit) = onBind(block)

    // ---- data ----
    /** Models (without headers). */
    @JvmField
    var t: List<Any?>? = null

    /** Header models, shown before the models. */
    @JvmField
    var r: List<@JvmWildcard Any?> = ArrayList()

    var models: List<Any?>?
        get() = t
        set(value) = m(value)

    var headers: List<Any?>
        get() = r
        set(value) {
            r = if (value is ArrayList) value else value.toMutableList()
            notifyDataSetChanged()
        }

    val headerCount: Int get() = r.size

    val modelCount: Int get() = t?.size ?: 0

    /** Sets the models and redraws the list. */
    fun m(value: List<Any?>?) {
        t = when (value) {
            null -> null
            is ArrayList -> value
            else -> value.toMutableList()
        }
        v.clear()
        notifyDataSetChanged()
    }

    /** Mutable view of the models. */
    val mutable: ArrayList<Any?>
        @Suppress("UNCHECKED_CAST")
        get() = (t as? ArrayList<Any?>) ?: ArrayList<Any?>().also { t = it }

    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val data = mutable
        val start = if (index < 0 || index > data.size) data.size else index
        data.addAll(start, models)
        if (data.size == models.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(headerCount + start, models.size)
        }
    }

    /** Model at an adapter position: a header first, then the models. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M {
        val headers = r
        return if (position < headers.size) {
            headers[position] as M
        } else {
            (t ?: emptyList())[position - headers.size] as M
        }
    }

    /** Short name of getModel(position). */
    fun <M> e(position: Int): M = getModel(position)

    fun getLastPosition(): Int? = if (itemCount > 0) itemCount - 1 else null

    // ---- toggle and check ----
    /** Whether the adapter is in toggle (edit) mode. */
    @JvmField
    var u: Boolean = false

    /** Adapter positions currently checked. */
    @JvmField
    val v: MutableList<Int> = ArrayList()

    val toggleMode: Boolean get() = u

    val checkedPosition: List<Int> get() = v

    var singleMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                while (v.size > 1) setChecked(v[1], false)
            }
        }

    /** Turns single check mode on. */
    fun n() {
        singleMode = true
    }

    fun toggle(toggleMode: Boolean) {
        if (toggleMode == u) return
        u = toggleMode
        val count = itemCount
        for (i in 0 until count) {
            onToggleBlock?.invoke(i, toggleMode, i == count - 1)
        }
    }

    fun toggle() = toggle(!u)

    /** Short name of toggle(). */
    fun o() = toggle()

    fun setChecked(position: Int, checked: Boolean) {
        if (position < 0 || position >= itemCount) return
        if (v.contains(position) == checked) return
        if (h == null) return
        if (checked) v.add(position) else v.remove(position)
        if (singleMode && checked && v.size > 1) {
            setChecked(v[0], false)
        }
        h?.invoke(position, checked, isCheckedAll())
    }

    /** Short name of setChecked. */
    fun l(position: Int, checked: Boolean) = setChecked(position, checked)

    fun checkedAll(checked: Boolean = true) {
        if (checked) {
            if (singleMode) return
            for (i in 0 until itemCount) {
                if (!v.contains(i)) setChecked(i, true)
            }
        } else {
            for (p in ArrayList(v)) setChecked(p, false)
        }
    }

    /** Short name of checkedAll. */
    fun b(checked: Boolean) = checkedAll(checked)

    fun isCheckedAll(): Boolean = itemCount > 0 && v.size == itemCount

    val checkedCount: Int get() = v.size

    // ---- RecyclerView.Adapter ----
    override fun getItemCount(): Int = headerCount + modelCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
            ?: throw NullPointerException("BindingAdapter: null model at position $position")
        val cls = model.javaClass
        for ((type, block) in k) {
            val kc = ((type as? KType)?.classifier ?: type) as? KClass<*> ?: continue
            if (kc.javaObjectType == cls) return block.invoke(model, position)
        }
        for ((type, block) in l) {
            val kc = ((type as? KType)?.classifier ?: type) as? KClass<*> ?: continue
            if (kc.javaObjectType.isInstance(model)) return block.invoke(model, position)
        }
        throw NoSuchElementException("BindingAdapter: no type added for ${cls.name}, call addType<${cls.simpleName}>(layout)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding? = try {
            DataBindingUtil.inflate(inflater, viewType, parent, false)
        } catch (e: RuntimeException) {
            null
        }
        val holder = if (binding != null) {
            BindingViewHolder(binding)
        } else {
            BindingViewHolder(inflater.inflate(viewType, parent, false))
        }
        for ((id, block) in clickListeners) {
            val view = holder.itemView.findViewById<View>(id) ?: continue
            view.setOnClickListener { block.invoke(holder, id) }
        }
        onCreateBlock?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = onPayloadBlock
        if (payloads.isNotEmpty() && payload != null) {
            holder.setModel(getModel(position))
            payload.invoke(holder, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        rv = recyclerView
    }

    inner class BindingViewHolder : RecyclerView.ViewHolder {

        /** Cached binding of the item view (a data binding, or a view binding bound on demand). */
        @JvmField
        var d_3: ViewBinding? = null

        private var model: Any? = null

        constructor(itemView: View) : super(itemView)

        constructor(binding: ViewDataBinding) : super(binding.root) {
            d_3 = binding
        }

        val context: Context get() = itemView.context

        val adapter: BindingAdapter get() = this@BindingAdapter

        /** Position in the models, headers not counted. */
        val modelPosition: Int get() = layoutPosition - headerCount

        /** Short name of modelPosition. */
        fun c(): Int = modelPosition

        internal fun setModel(value: Any?) {
            model = value
        }

        internal fun bind(value: Any?) {
            model = value
            (d_3 as? ViewDataBinding)?.executePendingBindings()
            f?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        @Suppress("UNCHECKED_CAST")
        fun <M> getModelOrNull(): M? = model as? M

        /** Short name of getModel(). */
        @Suppress("UNCHECKED_CAST")
        fun <M> d(): M = model as M

        inline fun <reified B : ViewBinding> getBinding(): B {
            val cached = d_3
            if (cached is B) return cached
            val bound = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            d_3 = bound
            return bound
        }
    }
}
