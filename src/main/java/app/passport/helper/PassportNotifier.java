package app.passport.helper;

public interface PassportNotifier {
}
