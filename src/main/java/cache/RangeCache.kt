/*
 * Keeps a bounds pair, a list of spans and an entries map, which update rebuilds together. update
 * first stores the new start and end, then calls reset. reset leaves exactly one span covering
 * those bounds and empties the entries map. A new cache starts with the single span 0..0.
 */
package cache

import androidx.core.util.Pools
import unnamed.ReportHelper

class RangeCache<T>{
    var start = 0
    var end = 0

    init {
        Pools.SimplePool<Span<T>>(100).apply{
            for(ii in 0 until 100){
                release(Span())
            }
        }
    }

    val ranges = ArrayList<Span<T>>().apply {
        add(Span(start, end))
    }

    val entries = LinkedHashMap<Any?, Any?>()

    class Span<T>(var start : Int = -1, var end : Int = -1, var data : T? = null){
        // The text is '[' followed by start, "..", end and ']'. "-Data" is added only when data is
        // non-null.
        override fun toString() = ReportHelper.newBuilder('[').append(start).append("..").append(end).append(']')
            .append(if(data == null) "" else "-Data").toString()
    }

    fun reset(){
        ranges.clear()
        ranges.add(Span(start, end))
        entries.clear()
    }

    fun update(start: Int, end: Int){
        this.start = start
        this.end = end
        reset()
    }
}
