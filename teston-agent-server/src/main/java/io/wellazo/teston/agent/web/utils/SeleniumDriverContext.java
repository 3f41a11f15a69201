/*
 * Spring component whose chromeDriver starts a new headless Chrome session on every call and keeps
 * no reference to it, so each caller owns its driver and must quit it.
 */
package io.wellazo.teston.agent.web.utils;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.springframework.stereotype.Component;

/**
 * 浏览器驱动
 */
@Component
public class SeleniumDriverContext {

    /**
     * 无界面的 Chromium，可以 root 运行；chromedriver 从 PATH 或 webdriver.chrome.driver 查找
     */
    public WebDriver chromeDriver() {
        ChromeOptions options = new ChromeOptions();
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
                "--no-first-run", "--disable-background-networking", "--disable-component-update", "--disable-sync");
        return new ChromeDriver(options);
    }
}
