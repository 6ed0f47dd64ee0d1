package setup;

public class SetupInfo {
    public String name, title, description, packageName;
}
