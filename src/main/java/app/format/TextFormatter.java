package app.format;

import format.Formatter2;

public interface TextFormatter extends Formatter2 {

}
