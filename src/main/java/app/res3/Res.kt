package app.res3

import app.helpers.Helpers

/**
 * clone relies on Object.clone, which is shallow. The copy shares id, version, parser, request and
 * result objects with the original.
 */
open class Res<V> : Cloneable {
    /** 资源标识符，默认为 null */
    var id: String? = null
    /** 资源版本信息，默认为 null */
    var version: ResVersion? = null
    /** 资源存储的 URL，默认为 null */
    var url: String? = null
    /** 资源解析器，默认为 null */
    var resParser: ResourceListener<V>? = null
    /** 资源请求器，用于请求资源，默认为 null */
    var resRequest: ResourceFetcher<V>? = null
    /** 资源数据，泛型类型，默认为 null */
    var result: V? = null

    /**
     * 重写 toString 方法，将实例的属性信息转换为字符串形式
     * @return 实例属性信息的字符串表示
     */
    override fun toString(): String = Helpers.appendObjectChar(
        Helpers.newBuilderOf("Res(id='").append(id)
            .append("', resVersion=").append(version)
            .append(", url=").append(url)
            .append(", resParser=").append(resParser)
            .append(", resRequest=").append(resRequest)
            .append(", result="), result, ')'
    ).toString()

    /**
     * 重写 clone 方法，创建当前实例的副本
     * @return 当前实例的克隆对象
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone() as Res<V>
}
