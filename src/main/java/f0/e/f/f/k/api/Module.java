package f0.e.f.f.k.api;

/**
 * @Description: 模块api声明的方式: public interface父接口及子接口必须实现此接口
 */
public interface Module {

}
