package lambdas;

public interface FutureFactory {
    Object create(Object input);
}
